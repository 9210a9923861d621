/*
 * Shows the current utility bill as a tab bar with a summary tab and one tab per utility (power,
 * water, gas, solid waste), reading the bill entries already held in
 * Billing_Selection_Screen_Fragment.billingdatarray. onCreateView binds the views and lets
 * setHideShow decide which cards and tabs exist from feature flags and meter types. It then fills
 * labels and amounts from the bill entries and starts background tasks that load the processing
 * fee and the rate-popup data. Each utility tab puts a new DynamicChargesAdapter into the one
 * shared ListView and restyles the bar through dynamicTabs, and the adapter copies each total
 * row's amount into the summary text. Paying leads to an external web page, a single-amount
 * prepaid dialog or a per-utility amount dialog; the dialogs store the amounts in globalvariables
 * and hand control to the host activity through paybill_Utilitybillfragment_Listener.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.WebView_Activity;
import com.solsavo.scm_milpitas.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_milpitas.dataset.Billing_dataset;
import com.solsavo.scm_milpitas.dataset.Billing_detail_dataset;
import com.solsavo.scm_milpitas.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class Billing_UtilityBillFragment extends BaseFragment {

	/**
	 * Static, so the list outlives any one fragment instance. loadratepopupdatatask clears it and
	 * then replaces the reference with the service result on every run, and its entries feed the
	 * three rate lists below.
	 */
	public static ArrayList<Billing_Ratepopup_dataset> billingratepopupdatarray = new ArrayList<Billing_Ratepopup_dataset>();
	/**
	 * These three static lists are reassigned from each entry of billingratepopupdatarray in turn,
	 * so after the task finishes they hold the power, water and gas lists of the last entry only;
	 * before any run they are empty lists.
	 */
	public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupElectricdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
	public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupWaterdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
	public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupGaschargesList = new ArrayList<Billing_ratepopup_detail_dataset>();

	public RelativeLayout rel_pdfview;
	RelativeLayout cv_btn_pay_bill;
	RelativeLayout cv_requestquery;
	RelativeLayout cv_credit;

	RelativeLayout cv_total_value;
	RelativeLayout cv_power_list;
	 LinearLayout cv_utility_info;
	 RelativeLayout rl_main;
	 ScrollView scroll_view_billing;

	 RadioGroup rg_payschedule;
	 RadioButton rb_now;
	 RadioButton rb_dd;
	 RadioButton rb_scheduledate;
	    TextView tv_total_amount;
	    TextView tv_due_text;
	    TextView tv_due_days;
	    TextView tv_billingperiod;
	    TextView tv_remaning_amount_due_detail;
	    TextView tv_power_tab;
	    TextView tv_gas_tab;
	    TextView tv_water_tab;
	    TextView tv_solid_waste_tab;
	    TextView tv_all_tab;
	    TextView tv_current_charges_detail;
	    TextView tv_unpaid_charges_detail;
	    TextView tv_total_balence_due_detail;
	    TextView tv_duedate_detail;
	    TextView tv_amount_paid_detail;
	    TextView tv_paymentscount;
	    TextView tv_billing_period_detail;
	    TextView tv_actno_detail;
	    TextView tv_billingperiod_detail;
	    TextView tv_amountpaid_detail;
	    TextView tv_late_penalty_charges_detail;
	    TextView tv_total_amount_due_detail;
	    TextView tv_tv_due_date_detail;
	    
	    TextView tv_recurringbill;
	    TextView tv_requestquery;
	    TextView tv_utility_disclaimer;
	    public LinearLayout ll_last_recharge;
	    public LinearLayout ll_pdf_view;
	    LinearLayout ll_requestquery;
	   LinearLayout ll_electric_charges;
	    ListView lv_powerbill;
	    TextView tv_modulename;
	    TextView tv_editmode;
	    public RelativeLayout rel_payments;
	    public LinearLayout li_all_tab;
	    public LinearLayout li_power_tab;
	    public LinearLayout li_water_tab;
	    public LinearLayout li_solid_waste_tab;
	    public LinearLayout li_gas_tab;
	    public Button bt_paybill;
	    
	    TextView tv_dialog_title;
	    TextView tv_power_payment;
	    TextView tv_water_payment;
		TextView tv_gas_payment;
	    TextView tv_solidwaste_payment;
	    TextView iv_fullbill_arrow1;
		/**
		 * Shared by setpaymentextension, loadratepopupdatatask and loadhideshowservicetask. Each
		 * creates a new dialog only when this one is null or not showing, so tasks started
		 * together reuse one spinner, and the first to finish cancels it for all of them.
		 */
		private ProgressDialog progressdialog;
		ImageView iv_cross;
	 LinearLayout tabbarlayout;
	EditText et_power_payment,  et_water_payment, et_gas_payment,
			et_solidwaste_payment;
	LinearLayout ll_power, ll_water, ll_gas, ll_solid;
	Button bt_requestquery, bt_cancel, bt_done, bt_cancel_dialog, bt_done_dialog, buttonclose;
	ImageView iv_scheduledate;
	TextView tv_cec_surcharge, tv_cec_surcharge_detail, tv_public_charge, tv_public_charge_detail;
	TextView tv_sewer_bill, tv_sewer_bill_detail, tv_sewer_bill_heading;
	public LinearLayout ll_sewer_bill, ll_sewer_bill_heading, ll_public_charge, ll_cec_sucharge;
	/**
	 * Each adapter is rebuilt around the matching charge list on every click of its tab, replacing
	 * whatever lv_powerbill showed before.
	 */
	private DynamicChargesAdapter electricadapter, wateradapter, otherchargesadapter,gaschargesadapter;
	/**
	 * Set by Downloadpdf to the cached download.pdf and reset to null when the download throws,
	 * which tells its onPostExecute to open nothing.
	 */
	File f;
	FragmentTransaction transaction;
	
	 /**
	  * Assigned in onAttach from the host activity; every payment, rate and history action of this
	  * screen goes through it.
	  */
	 paybill_Utilitybillfragment_Listener mCallback;
	 /**
	  * Each group must be all true, together with the feature or meter check, for setHideShow to
	  * count that utility's tab. The matching show flag records the outcome and is read again when
	  * the tab bar is laid out.
	  */
	 Boolean powermeter=true,powercurrent=true,powerprior=true,powerusage=true,powertotal=true,showpower=false;
	 Boolean waterusage=true,watercharges=true,showwater=false;
	 Boolean  gasusage=true,gascharges=true,showgas=false;
	 Boolean solidwastefee=true,solidwastetax=true,solidwasterecycle=true,showsolid=false;
	 Boolean budgetmybill=true;
	String accountnumber="";
	/**
	 * Raw value strings that the adapter copies from the solid-resource fee row (value1), the
	 * Solid Waste Tax row (value2) and the Recycle Charges row (value3). The solid-waste tab
	 * parses all three, so until such rows are drawn it sums the defaults 0.0 + 0.0 + 0.0.
	 */
	String value1 = "0.0";
	String value2 = "0.0";
	String value3 = "0.0";
	/**
	 * Tab count used by setHideShow. It starts at 1 for the summary tab, loses 1 when
	 * PAYMENTCONFIG is 0 and gains 1 per utility shown, so it ranges from 0 to 5. Example:
	 * postpaid with power and water gives 1 + 2 = 3.
	 */
	int modulecount = 1;
	String custid="";
	/**
	 * Holds the parsed TotalRemainingAmount of the bill entry last read in onCreateView; a
	 * negative value means a credit.
	 */
	double billvalue=0.00;
	/**
	 * Written by DatePickerFragment.onDateSet as month/day/year with no leading zeros.
	 */
	String transactiondate="";
	/**
	 * Static flag that DatePickerFragment sets when it builds its dialog and clears in the first
	 * onDateSet, so only one date-set callback per dialog creation writes transactiondate.
	 */
	public static boolean datesetflag= false;
	String duedate="";
	String radiobutton="";
	/**
	 * The amount dialogs write globalvariables.total_distinct_bill_entered, not this field.
	 */
	float total_distinct_bill_entered = 0.00f;

    FragmentManager manager = getFragmentManager();
	boolean iselectricvisible = false;
	boolean iswatervisible = false;
	boolean isothervisible = false;
	boolean isgasvisible = false;
	/**
	 * onConfigurationChanged resizes this dialog to full screen while it is non-null and showing.
	 */
	Dialog pdfdialog = null;

	// Container Activity must implement this interface
	public interface paybill_Utilitybillfragment_Listener {
	
		  public void openPDF(Boolean open);
			public void onPaybill_Payment_credit_selected(int position);
			public void onPaybill_Utility_Button_selected();
			public void onPaybill_Budgetmybill_selected(int position);
			public void onRecurringbill_selected();
			public void onRateInfoClick(String value);
			public void onPaybill_history_selected(int position);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (paybill_Utilitybillfragment_Listener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement paybill_Utilitybillfragment_Listener");
		}
	}

	/**
	 * Builds the screen in a fixed order: variables, view binding, tab layout, bill values,
	 * background tasks, click handlers, then the due date and the postpaid details. Each stage
	 * sits in its own try block, so a failure in one stage lets later stages run, but views bound
	 * in the failed stage stay null for the rest of the method.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflate the layout for this fragment
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_utilitybill, container, false);
		try {
			// Initialize Variables
			setDefaultVariables();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		try {
			cv_total_value =(RelativeLayout) rootView.findViewById(R.id.cv_total_value);
			cv_requestquery =(RelativeLayout) rootView.findViewById(R.id.cv_requestquery);
			tv_recurringbill=(TextView)rootView.findViewById(R.id.tv_recurringbill);
			tv_requestquery=(TextView)rootView.findViewById(R.id.tv_requestquery);

			ll_sewer_bill_heading =  rootView.findViewById(R.id.ll_sewer_bill_heading);
			ll_public_charge =  rootView.findViewById(R.id.ll_public_charge);
			ll_cec_sucharge =  rootView.findViewById(R.id.ll_cec_sucharge);
			ll_sewer_bill =  rootView.findViewById(R.id.ll_sewer_bill);
		
			
			
		} catch (Exception e1) {
			e1.printStackTrace();
			
		}
		
		// Initialize Widget
		try {
			tv_solid_waste_tab=(TextView)rootView.findViewById(R.id.tv_solid_waste_tab);
			tv_gas_tab=(TextView)rootView.findViewById(R.id.tv_gas_tab);
			tv_water_tab=(TextView)rootView.findViewById(R.id.tv_water_tab);
			tv_power_tab=(TextView)rootView.findViewById(R.id.tv_power_tab);
			
			tv_all_tab=(TextView)rootView.findViewById(R.id.tv_all_tab);
					
			tv_total_amount=(TextView)rootView.findViewById(R.id.tv_total_amount);
			tv_billingperiod=(TextView)rootView.findViewById(R.id.tv_billingperiod);
			tv_utility_disclaimer=(TextView)rootView.findViewById(R.id.tv_utility_disclaimer);
			tv_amount_paid_detail=(TextView)rootView.findViewById(R.id.tv_amount_paid_detail);
            // Every tab label starts in the primary colour; dynamicTabs later turns the selected
            // one white.
            tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
			tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
			tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
			tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));


            tv_public_charge_detail = rootView.findViewById(R.id.tv_public_charge_detail);
            tv_cec_surcharge_detail = rootView.findViewById(R.id.tv_cec_surcharge_detail);
            tv_sewer_bill_heading = rootView.findViewById(R.id.tv_sewer_bill_heading);
			scroll_view_billing =  rootView.findViewById(R.id.scroll_view_billing);

			tv_public_charge = rootView.findViewById(R.id.tv_public_charge);
			tv_cec_surcharge =  rootView.findViewById(R.id.tv_cec_surcharge);


			tv_sewer_bill =  rootView.findViewById(R.id.tv_sewer_bill);
			tv_sewer_bill_detail =  rootView.findViewById(R.id.tv_sewer_bill_detail);

            tv_due_days= rootView.findViewById(R.id.tv_due_days);
            tv_due_text= rootView.findViewById(R.id.tv_due_text);
          iv_fullbill_arrow1=rootView.findViewById(R.id.iv_fullbill_arrow1);


			
			rl_main= rootView.findViewById(R.id.rl_main);
			
		} catch (Resources.NotFoundException e) {
			 
			e.printStackTrace();
		}
		try {
			// The header label is a comma-separated list whose first three parts become
			// UtilityBill, History and BudgetMyBill. An empty label, or one without commas, leaves
			// all three as empty strings. A label such as A,B with only two parts sets the first
			// two, then throws on the third index, and the catch swallows the error.
			tabskey = DBNew.getLabelText(
					getString(R.string.Billing_Utility_Header), languageCode);
			if (tabskey.equalsIgnoreCase("") || !tabskey.contains(",")) {

			} else {
				String[] tabarray = tabskey.split(",");
				UtilityBill = tabarray[0];
				History = tabarray[1];
				BudgetMyBill = tabarray[2];
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			ll_electric_charges=(LinearLayout)rootView.findViewById(R.id.ll_electric_charges);
			rel_payments=(RelativeLayout)rootView.findViewById(R.id.rel_payments);
			li_all_tab=(LinearLayout)rootView.findViewById(R.id.li_all_tab);
			li_power_tab=(LinearLayout)rootView.findViewById(R.id.li_power_tab);
			
			li_water_tab=(LinearLayout)rootView.findViewById(R.id.li_water_tab);
			
			li_gas_tab=(LinearLayout)rootView.findViewById(R.id.li_gas_tab);
			li_solid_waste_tab=(LinearLayout)rootView.findViewById(R.id.li_solid_waste_tab);
			tabbarlayout=(LinearLayout)rootView.findViewById(R.id.tabbarlayout);
			rel_pdfview=(RelativeLayout)rootView.findViewById(R.id.rel_pdfview);
			ll_last_recharge=(LinearLayout)rootView.findViewById(R.id.ll_last_recharge);
			ll_pdf_view=(LinearLayout)rootView.findViewById(R.id.ll_pdf_view);
			ll_requestquery=(LinearLayout)rootView.findViewById(R.id.ll_requestquery);
			cv_power_list=(RelativeLayout)rootView.findViewById(R.id.cv_power_list);
			cv_btn_pay_bill=(RelativeLayout)rootView.findViewById(R.id.cv_btn_pay_bill);
			cv_utility_info=(LinearLayout)rootView.findViewById(R.id.cv_utility_info);
			// The charge list card stays hidden until a utility tab is chosen.
			cv_power_list.setVisibility(View.GONE);
			tv_current_charges_detail=(TextView)rootView.findViewById (R.id.tv_current_charges_detail);
			tv_unpaid_charges_detail=(TextView)rootView.findViewById (R.id.tv_unpaid_charges_detail);
			tv_total_balence_due_detail=(TextView)rootView.findViewById (R.id.tv_total_balence_due_detail);
			tv_duedate_detail=(TextView)rootView.findViewById (R.id.tv_duedate_detail);
			tv_paymentscount=(TextView)rootView.findViewById (R.id.tv_paymentscount);
			tv_billing_period_detail=(TextView)rootView.findViewById (R.id.tv_billing_period_detail);
			tv_actno_detail=(TextView)rootView.findViewById (R.id.tv_actno_detail);
			tv_billingperiod_detail=(TextView)rootView.findViewById (R.id.tv_billingperiod_detail);
			tv_amountpaid_detail=(TextView)rootView.findViewById (R.id.tv_amountpaid_detail);
			tv_late_penalty_charges_detail=(TextView)rootView.findViewById (R.id.tv_late_penalty_charges_detail);
			tv_total_amount_due_detail=(TextView)rootView.findViewById (R.id.tv_total_amount_due_detail);
			tv_remaning_amount_due_detail=(TextView)rootView.findViewById (R.id.tv_remaning_amount_due_detail);
			tv_tv_due_date_detail=(TextView)rootView.findViewById (R.id.tv_tv_due_date_detail);
			// These two views come from the activity's layout, not rootView, so this fragment
			// edits the host's header: it sets the module title and hides the edit-mode text
			// further down.
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			bt_paybill=(Button)rootView.findViewById(R.id.bt_paybill);
			lv_powerbill=(ListView)rootView.findViewById(R.id.lv_powerbill);

			try {
				// setHideShow needs the cards, tab views, tabbarlayout and rl_main bound above,
				// since it sets their visibility, weights and shapes.
				setHideShow();

				sharedpref = SharedprefStorage.getInstance(getActivity());
				accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				custid = sharedpref.loadPreferences(Constant.CUSTID);

				try
				{
					// Both checks must pass before any bill entry is read. The loop visits every
					// entry, but each pass overwrites the same lists and texts, so with several
					// entries the screen shows the last one.
					if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0 && !Billing_Selection_Screen_Fragment.billingdatarray.toString().equalsIgnoreCase("null"))
					{
						for (int i = 0; i < Billing_Selection_Screen_Fragment.billingdatarray.size(); i++)
						{
							  // These replace the empty default lists with the entry's own lists;
							  // the tab handlers and powerclick wrap them in adapters later.
							  ElectricdataList=Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPowerList();
							  WaterdataList=Billing_Selection_Screen_Fragment.billingdatarray.get(i).getWaterList();
							  OtherchargesList=Billing_Selection_Screen_Fragment.billingdatarray.get(i).getOtherchargeList();
							  GaschargesList=Billing_Selection_Screen_Fragment.billingdatarray.get(i).getGasList();
							
							tv_tv_due_date_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillDueDate());
							tv_tv_due_date_detail.setTextColor(getResources().getColor(R.color.apptheme_secondary_color));
							tv_remaning_amount_due_detail.setText("$"+Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable());
							// A payable amount whose text contains CR is a credit and gets the
							// secondary theme colour; any other amount is shown in pink.
							if (Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable().contains("CR")) {
								tv_remaning_amount_due_detail.setTextColor(getActivity().getResources().getColor(R.color.apptheme_secondary_color));
							} else {
								tv_remaning_amount_due_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
							}
							tv_cec_surcharge_detail.setText("$"+Billing_Selection_Screen_Fragment.billingdatarray.get(i).getCECEnergySurcharge());
							tv_public_charge_detail.setText("$"+Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPublicBenefitsCharge());
	                        tv_public_charge.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPublicBenefitsHeaderName());
	                        tv_cec_surcharge.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getCECEnergyHeaderName());

							tv_sewer_bill.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getSewerBillHeaderName());
							tv_sewer_bill_detail.setText("$"+Billing_Selection_Screen_Fragment.billingdatarray.get(i).getSewerBillValue());
							tv_sewer_bill_heading.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getSewerBillHeading());

							// An empty value hides its row. A non-empty value leaves the row as
							// the layout defines it, since nothing here sets these rows visible.
							if(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getCECEnergySurcharge().equalsIgnoreCase(""))
								ll_cec_sucharge.setVisibility(View.GONE);

							if(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPublicBenefitsCharge().equalsIgnoreCase(""))
								ll_public_charge.setVisibility(View.GONE);

							if(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getSewerBillHeaderName().equalsIgnoreCase(""))
								ll_sewer_bill_heading.setVisibility(View.GONE);

							if(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getSewerBillValue().equalsIgnoreCase(""))
								ll_sewer_bill.setVisibility(View.GONE);
						}
					}
				}catch(Resources.NotFoundException e)
				{
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// With PAYMENTCONFIG 1 the bill summary, PDF card, payment extension card and summary
			// tab are shown, and the due label reads Payment Due; any other value takes the branch
			// below. The last-recharge row is hidden in both branches.
			if (globalvariables.PAYMENTCONFIG == 1) {
				ll_pdf_view.setVisibility(View.VISIBLE);
				ll_requestquery.setVisibility(View.VISIBLE);
				li_all_tab.setVisibility(View.VISIBLE);
				ll_last_recharge.setVisibility(View.GONE);
				tv_total_amount.setVisibility(View.VISIBLE);
				
				tv_due_text.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PaymentDue),languageCode));
			
				bt_paybill.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PayNow), languageCode));
			}
			else
			{
				// This branch hides the bill summary parts and shows the remaining-balance label.
				// It reads entry 0 directly, so with no bill entries get(0) throws and the outer
				// catch skips the rest of the branch, including the tab choice.
				ll_pdf_view.setVisibility(View.GONE);
				ll_requestquery.setVisibility(View.GONE);
				tv_total_amount.setVisibility(View.GONE);
				cv_utility_info.setVisibility(View.GONE);
				ll_last_recharge.setVisibility(View.GONE);
				tv_due_text.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_RemainingBal),languageCode));
				// Shows the current period's amount here and the last recharge amount in the
				// billing period field. The due-date step later in onCreateView replaces
				// tv_due_days again.
				tv_due_days.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillAmountThisPeriod());
				bt_paybill.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PayNow), languageCode));
				tv_billingperiod_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getLastRechargeAmount());
			    String meterType=sharedpref.loadPreferences(Constant.meterType);
				// The first tab is chosen in a fixed order: power when the meter list contains E,
				// else water when it contains W, else gas when the Gas feature is shown.
				// callOnClick runs the same handler as a tap, so the chosen tab is styled and its
				// list is loaded.
				final List<String> meters = globalvariables.computeMeterType(meterType,DBNew.getFeatureShowStatus("Power"),DBNew.getFeatureShowStatus("Water"));
				if(meters.contains("E")) {
					powerclick();
				}

				else if(meters.contains("W")) {
					li_water_tab.callOnClick();
				}
			   else if(DBNew.getFeatureShowStatus("Gas")) {
						li_gas_tab.callOnClick();
					}
				
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		 
		try {
			
			// The disclaimer heading is wrapped in a red font tag and joined to the body text, and
			// Html.fromHtml then turns both into styled text.
			tv_utility_disclaimer.setText(Html.fromHtml(
					  "<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Billing_Utility_Disclaimer_heading),languageCode)+"</font> "+
					  DBNew.getLabelText(getString(R.string.Billing_Utility_Disclaimer_text),languageCode)));
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Billing), languageCode));
			tv_editmode.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Network Check Task
		try {
			// Both tasks start only when there is a network connection; the second task finds the
			// spinner the first one opened and reuses it. Without a connection only the network
			// alert appears, and neither the processing fee nor the rate-popup lists are loaded.
			if (globalvariables.haveNetworkConnection(getActivity())) {
			loadhideshowservicetask hidservicetask = new loadhideshowservicetask();
			hidservicetask.applicationContext = getActivity();
			hidservicetask.execute();
		
			loadratepopupdatatask ratepopupdatatask = new loadratepopupdatatask();
			ratepopupdatatask.applicationContext = getActivity();
			ratepopupdatatask.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The summary tab shows the total, info, PDF and pay cards and hides the charge list.
			li_all_tab.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					try {

                        // Read by the rate icon in DynamicChargesAdapter to choose between the
                        // power and water rate links; only the summary, power and water handlers
                        // set it.
                        tabClicked="all";
						cv_power_list.setVisibility(View.GONE);
						cv_total_value.setVisibility(View.VISIBLE);
						cv_utility_info.setVisibility(View.VISIBLE);
						ll_pdf_view.setVisibility(View.VISIBLE);
						cv_btn_pay_bill.setVisibility(View.VISIBLE);
						dynamicTabs(li_all_tab);
						tv_all_tab.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
						// Shows BillAmountThisPeriod of entry 0 when that entry exists and its
						// TotalRemainingAmount is non-empty; otherwise it shows the fixed text No
						// Payment Due.
						if(!Billing_Selection_Screen_Fragment.billingdatarray.isEmpty()
								&& !Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalRemainingAmount().equalsIgnoreCase(""))
						{
							tv_total_amount.setText("$"+Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillAmountThisPeriod());
						}
						else
						{
							tv_total_amount.setText("No Payment Due");
						}
					} catch (Resources.NotFoundException e) {
						 
						e.printStackTrace();
					}
					catch (Exception e) {
						 
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		
		
		// The gas tab leaves tabClicked as it was, so the rate icon on a gas row acts on whatever
		// value the last summary, power or water click left.
		li_gas_tab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				try {
					cv_power_list.setVisibility(View.VISIBLE);
					cv_total_value.setVisibility(View.VISIBLE);
					cv_btn_pay_bill.setVisibility(View.VISIBLE);
					cv_utility_info.setVisibility(View.GONE);
					ll_pdf_view.setVisibility(View.GONE);
					dynamicTabs(li_gas_tab);
				}
				catch (Exception e) {
					 
					e.printStackTrace();
				}
                try {


					// The adapter is built and set even for an empty list. The list then empties
					// while the alert explains why, and the card is hidden.
					gaschargesadapter = new DynamicChargesAdapter(getActivity(), GaschargesList);
					
					
					if (GaschargesList.size() == 0) {
						globalvariables.showAlert(
								getActivity(),
								"Error",
								"Data not Available",
								1,
								DBNew.getLabelText(getString(R.string.Common_OK),
										languageCode),"");
						cv_power_list.setVisibility(View.GONE);
					}
					
					if (gaschargesadapter != null) {
						lv_powerbill.setAdapter(gaschargesadapter);
						GlobalAccess
								.setListViewHeightBasedOnChildren(lv_powerbill);
					}
				} catch (Exception e) {
					 
					e.printStackTrace();
				}
				
				
			}
		});
		li_power_tab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				powerclick();
				
			}
		});
			// Water works like powerclick: an empty list also resets the summary amount to $0.00
			// and clears the due text.
			li_water_tab.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					try {

						tabClicked="water";
						cv_power_list.setVisibility(View.VISIBLE);
						cv_btn_pay_bill.setVisibility(View.VISIBLE);
						cv_utility_info.setVisibility(View.GONE);
						cv_total_value.setVisibility(View.VISIBLE);
						ll_pdf_view.setVisibility(View.GONE);
						// invalidate only requests a redraw of the scroll view; it does not change
						// the layout.
						scroll_view_billing.invalidate();
						

					} catch (Exception e2) {
						 
						e2.printStackTrace();
					}
					try {
						dynamicTabs(li_water_tab);
					} catch (Exception e2) {
						 
						e2.printStackTrace();
					}
					try {
						
						 wateradapter= new DynamicChargesAdapter(getActivity(),WaterdataList);

                        if (WaterdataList.size() == 0) {
                            globalvariables.showAlert(
                                    getActivity(),
                                    "Error",
                                    "Data not Available",
                                    1,
                                    DBNew.getLabelText(getString(R.string.Common_OK),
                                            languageCode), "");
							cv_power_list.setVisibility(View.GONE);
							tv_total_amount.setText("$0.00");
							tv_due_days.setText("");

                        }


                            if (wateradapter != null) {
                                lv_powerbill.setAdapter(wateradapter);
                                GlobalAccess
                                        .setListViewHeightBasedOnChildren(lv_powerbill);
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

				}
			});
		
			// The solid-waste tab neither sets tabClicked nor resets the summary amount when its
			// list is empty.
			li_solid_waste_tab.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					try {
						cv_power_list.setVisibility(View.VISIBLE);
						cv_btn_pay_bill.setVisibility(View.VISIBLE);
						cv_utility_info.setVisibility(View.GONE);
						cv_total_value.setVisibility(View.VISIBLE);
						ll_pdf_view.setVisibility(View.GONE);
						dynamicTabs(li_solid_waste_tab);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
					try {
                        // Parses the three stored strings only when there are solid-waste rows. A
                        // non-numeric value throws NumberFormatException, which the single catch
                        // at the bottom takes, so the adapter below is never set and the list
                        // keeps its previous content.
                        if(OtherchargesList.size()!=0) {
                            final Double rate1 = Double.parseDouble(value1);
                            final Double rate2 = Double.parseDouble(value2);
                            final Double rate3 = Double.parseDouble(value3);
                            final Double rate =rate1+rate2+rate3;
                        }
					
					
							otherchargesadapter = new DynamicChargesAdapter(getActivity(), OtherchargesList);
	                    
	                    if (OtherchargesList.size() == 0) {
	                    	globalvariables.showAlert(
									getActivity(),
									"Error",
									"Data not Available",
									1,
									DBNew.getLabelText(getString(R.string.Common_OK),
											languageCode),"");
							cv_power_list.setVisibility(View.GONE);
	                    }
	                   
						 if (otherchargesadapter != null) {
							 lv_powerbill.setAdapter(otherchargesadapter);
							 // For any language other than EN, the height is measured by hand here
							 // instead of through GlobalAccess.
							 if (!languageCode.equalsIgnoreCase("EN")) {

								 ListAdapter mAdapter = lv_powerbill.getAdapter();
								 if (mAdapter == null) {
									 return;
								 } else {
									 // Each row is measured with an UNSPECIFIED height, its
									 // measured height is added twice, and then the dividers are
									 // added. Example: three rows of 40 px with a 2 px divider
									 // give 3 × 80 + 2 × 2 = 244 px.
									 int height = 0;
									 int desiredWidth = View.MeasureSpec.makeMeasureSpec(lv_powerbill.getWidth(), View.MeasureSpec.UNSPECIFIED);
									 View mView = null;
									 for (int i = 0; i < mAdapter.getCount(); i++) {
										 mView = mAdapter.getView(i, null, lv_powerbill);
										 if (i == 0) {
											 // Only the first row gets a 30 px layout height; the
											 // measure call below passes its own height spec.
											 mView.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, 30));
										 }

										 mView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
										 height += mView.getMeasuredHeight();
										 height += mView.getMeasuredHeight();
									 }
									 ViewGroup.LayoutParams params = lv_powerbill.getLayoutParams();
									 params.height = height
											 + (lv_powerbill.getDividerHeight() * (mAdapter.getCount() - 1));
									 lv_powerbill.setLayoutParams(params);
								 }
							 } else {
								 GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
							 }

							 lv_powerbill.invalidate();
						 }
					}
					catch (NumberFormatException e) {
						 
						e.printStackTrace();
					
					}
					
				}
			});
			
			// Rebuilds the due date of entry 0 for display. The text must be month/day/year
			// separated by slashes: the part before the first slash is the month, the part between
			// the slashes is the day, and the part after the last slash is the year. Without
			// slashes, substring or parseInt throws and the text is left unchanged.
			try {
				Date current_date=new Date();
				int currentDay = current_date.getDate();
				int currentMonth = current_date.getMonth() + 1;
				int currentYear = current_date.getYear() + 1900;

				String datetodisplay = "";
				String due_date = Billing_Selection_Screen_Fragment.billingdatarray
						.get(0).getBillDueDate();

				int due_month = Integer.parseInt(due_date.substring(0,
						due_date.indexOf('/')));
				int due_day = Integer.parseInt(due_date.substring(due_date
						.indexOf('/') + 1, due_date.lastIndexOf('/')));
				int due_year = Integer.parseInt(due_date.substring(
						due_date.lastIndexOf('/') + 1, due_date.length()));

				// The parts are joined as day month year to match the dd MM yyyy pattern. MMMM
				// then gives the full month name in the default locale, setMonth swaps it for a
				// label, and the day and year follow.
				SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
				try {
					Date dt = sdf
							.parse(due_day + " " + due_month + " " + due_year);
					SimpleDateFormat sdff = new SimpleDateFormat("MMMM");
					datetodisplay = setMonth(sdff.format(dt)) + " " + due_day + ", "
							+ due_year;
					System.out.println("date " + dt);
					System.out.println("datetodisplay " + datetodisplay);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A failed parse leaves datetodisplay empty, which clears the due text.
				tv_due_days.setText(datetodisplay);

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// Sends the account number, globalvariables.BILLINGID and the stored session code to
			// setpaymentextension. This class sets BILLINGID only in the postpaid loop further
			// down.
			tv_requestquery.setOnClickListener(new View.OnClickListener()
			 {

				@Override
				public void onClick(View v)
				{
					try
					{
					if (globalvariables.haveNetworkConnection(getActivity()))
					{ 
						
							setpaymentextension paymentextension = new setpaymentextension();
							paymentextension.applicationContext = getActivity();
							paymentextension.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),globalvariables.BILLINGID,sharedpref.loadPreferences("sessioncode"));
						
						
							
						} 
						else
						{
							globalvariables.Networkalertmessage(getActivity());
						}
					} catch (Exception e1) 
					{
						 
						e1.printStackTrace();
					}
				}
			});
		bt_paybill.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

					// Back and outside touches cannot cancel this dialog, so one of its two
					// buttons must close it. The positive button carries the Cancel label and only
					// dismisses the dialog.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());
					// set title
					alertDialogBuilder.setTitle(DBNew.getLabelText(
							getString(R.string.Common_Message), languageCode));

					// set dialog message
					alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Billing_Msg_ExternalRedirect", languageCode))
							.setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(
									getString(R.string.Common_Cancel),
									languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											dialog.dismiss();
										}
									})

							.setNegativeButton(DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode),
									new DialogInterface.OnClickListener() {
										// The negative button carries the OK label. It leaves the
										// app view only when IsExternalPaymentLink is the string
										// "true" (case ignored). Otherwise it opens the in-app
										// amount dialog: one amount when prepaid (PAYMENTCONFIG 0),
										// the amount of each utility otherwise.
										public void onClick(DialogInterface dialog,int id) {
											dialog.dismiss();
											// Check for external link
											if (sharedpref.loadPreferences("IsExternalPaymentLink").equalsIgnoreCase("true")) {
												try {
													String url1 = sharedpref.loadPreferences("ExternalPaymentLink");
													Intent myWebLink = new Intent(getActivity(), WebView_Activity.class);

													String header = DBNew.getLabelText("ML_BILLING_Navigation_BillDashboard", languageCode);
													myWebLink.putExtra("WEBURL", url1);
													myWebLink.putExtra("TITLE", header);
													startActivity(myWebLink);
												} catch (Exception e) {
													e.printStackTrace();
												}
											} else if (globalvariables.PAYMENTCONFIG == 0) {
												dialogPrePayment(getActivity());
											} else {
												PayBillDialog(v);
											}
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show alert
					alertDialog.show();

			}
		});
		
		// Opens the stored external payment link in WebView_Activity under the bill-dashboard
		// title. It is the same page the pay button's external path opens.
		rel_pdfview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				System.out.println("Inside PDF Layout");

				try {
					String url1 = sharedpref.loadPreferences("ExternalPaymentLink");
					Intent myWebLink = new Intent(getActivity(), WebView_Activity.class);

					String header=DBNew.getLabelText("ML_BILLING_Navigation_BillDashboard",languageCode);
					myWebLink.putExtra("WEBURL", url1);
					myWebLink.putExtra("TITLE",header );
					startActivity(myWebLink);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Fills the bill detail card only for PAYMENTCONFIG 1. When there are no bill entries it
		// disables the pay button and reports the service as unavailable instead.
		try {
			if (globalvariables.PAYMENTCONFIG == 1) {
				if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0 && !Billing_Selection_Screen_Fragment.billingdatarray.toString().equalsIgnoreCase("null")) {
					for (int i = 0; i < Billing_Selection_Screen_Fragment.billingdatarray.size(); i++) {
						Billing_dataset pdfdata = Billing_Selection_Screen_Fragment.billingdatarray.get(i);
						
						System.out.println("current charges detail"+pdfdata.getPerviousBalanceAmount());
						tv_current_charges_detail.setText("$"+pdfdata.getBillAmountThisPeriod());
						tv_billing_period_detail.setText(pdfdata.getBillingPeriod());
						// A negative previous balance is shown as a positive number with a CR
						// suffix. Example: -12.50 parses to -12.5, times -1 gives 12.5, shown as
						// $12.5 CR because the double drops the trailing zero. Non-negative values
						// keep their original text.
						if (Double.parseDouble(pdfdata.getPerviousBalanceAmount()) < 0.0) {

							final double balancebillvalue;
							balancebillvalue = Double.parseDouble(pdfdata.getPerviousBalanceAmount()) * -1;
							tv_unpaid_charges_detail.setText("$" + balancebillvalue + " CR");
							tv_unpaid_charges_detail.setTextColor(getResources().getColor(R.color.apptheme_secondary_color));
						} else {
							tv_unpaid_charges_detail.setText("$"+pdfdata.getPerviousBalanceAmount());
							tv_unpaid_charges_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
						}
						
						  // Today is built as month/day/year without leading zeros, and
						  // SimpleDateFormat still parses it against MM/dd/yyyy. Both dates are at
						  // midnight, so a bill due today is not after today.
						  Calendar calenderview= Calendar.getInstance();
						    int year = calenderview.get(Calendar.YEAR);
							int month = calenderview.get(Calendar.MONTH);
							month=month+1;
							int day = calenderview.get(Calendar.DAY_OF_MONTH);
							String currentdate=Integer.toString(month) + "/"
									+ Integer.toString(day) + "/" + Integer.toString(year);
							
						duedate = pdfdata.getBillDueDate();
						SimpleDateFormat dateformatter = new SimpleDateFormat("MM/dd/yyyy");
						Date DateObj = null;
						Date CurrDateObj = null;
						try
						{
							DateObj = dateformatter.parse(duedate);
							 	CurrDateObj = dateformatter.parse(currentdate);

							} 
						catch (ParseException e1)
						{
							e1.printStackTrace();
						} 
						try
						{
							// A due date after today is shown in the secondary colour, today or
							// earlier in pink. If either parse failed, a date stays null, the call
							// throws, and the generic catch keeps the text set earlier in
							// onCreateView.
							if (DateObj.after(CurrDateObj))
							{
								tv_tv_due_date_detail.setText(pdfdata.getBillDueDate());
								tv_tv_due_date_detail.setTextColor(getResources().getColor(R.color.apptheme_secondary_color));
							} else
							{
								tv_tv_due_date_detail.setText(pdfdata.getBillDueDate());
								tv_tv_due_date_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
							}
						} catch (Resources.NotFoundException e)
						{
							e.printStackTrace();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						
						try
						{
							// An empty transaction count shows 0 and hides the payments row and
							// arrow. Any other text, including 0, shows the row, but its click
							// handler below does nothing for 0 or empty.
							if (pdfdata.getTotalTransations().equalsIgnoreCase("")) {
								tv_paymentscount.setText("0");
								iv_fullbill_arrow1.setVisibility(View.GONE);
								rel_payments.setVisibility(View.GONE);
							} else {
								tv_paymentscount.setText(pdfdata.getTotalTransations());
								iv_fullbill_arrow1.setVisibility(View.VISIBLE);
								rel_payments.setVisibility(View.VISIBLE);
							}
							
							tv_amountpaid_detail.setText("$"+pdfdata.getCurrentBillPaid());
							
							if (!pdfdata.getTotalRemainingAmount().equalsIgnoreCase("")) {
								
								// A negative remaining amount is a credit and is shown as a
								// positive number with CR in the detail field. The summary amount
								// below keeps the raw text with its minus sign, and a utility
								// tab's total row later overwrites that summary.
								billvalue = Double.parseDouble(pdfdata.getTotalRemainingAmount());
								
								if (Double.parseDouble(pdfdata.getTotalRemainingAmount()) < 0.0) {
									final double billvalue_credit;
									billvalue_credit = billvalue * -1;
									
									tv_total_amount_due_detail.setText("$" + billvalue_credit + " CR");
									tv_total_amount_due_detail.setTextColor(getResources().getColor(R.color.apptheme_secondary_color));
								} else {
									tv_total_amount_due_detail.setText("$"+pdfdata.getTotalRemainingAmount());
									tv_total_amount_due_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
								}
	                            tv_total_amount.setText("$"+pdfdata.getTotalRemainingAmount());
								Log.v("***********", pdfdata.getTotalRemainingAmount());
							}
						} catch (NumberFormatException e)
						{
							e.printStackTrace();
						} catch (Resources.NotFoundException e)
						{
							e.printStackTrace();
						}
						
						try
						{
										tv_late_penalty_charges_detail.setText("$"+pdfdata.getLatePayment());
										tv_amount_paid_detail.setText("$"+pdfdata.getCurrentBillPaid());
										tv_actno_detail.setText(accountnumber);

						} catch (Exception e)
						{
							e.printStackTrace();
						}

						try
						{
							// The same credit rule applies to TotalPayable; an empty value leaves
							// the field untouched.
							if (!pdfdata.getTotalPayable().equalsIgnoreCase(""))
							{
								if (Double.parseDouble(pdfdata.getTotalPayable()) < 0.0)
								{
									final double billvalue_credit;
									billvalue_credit = Double.parseDouble(pdfdata.getTotalPayable()) * -1;
									tv_total_balence_due_detail.setText("$" + billvalue_credit + " CR");
									tv_total_balence_due_detail.setTextColor(getResources().getColor(R.color.apptheme_secondary_color));
								} else
								{
									tv_total_balence_due_detail.setText("$"+pdfdata.getTotalPayable());
									tv_total_balence_due_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
								}


							}
						} catch (NumberFormatException e)
						{
							e.printStackTrace();
						} catch (Resources.NotFoundException e)
						{
							e.printStackTrace();
						}
						
						try
						{
								// These globals carry the billing id used by the payment extension
								// request and the default payment type id; both come from the last
								// entry.
								globalvariables.BILLINGID=pdfdata.getBillingId();
								GlobalAccess.DEFAULT_PAYMENT_ID = pdfdata.getPaymentTypeid();
								System.out.println("payments count details"+pdfdata.getTotalTransations());
						}
							catch (Exception e)
						{
							e.printStackTrace();
						}
						// The listener is set again on each pass, but it always checks entry 0 and
						// reports position 0 to the host.
						rel_payments.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								try {
						 			if (!Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalTransations().equalsIgnoreCase("0") && !Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalTransations().equalsIgnoreCase("")) {

										mCallback.onPaybill_Payment_credit_selected(0);
									}
	                            } catch (Exception e) {
										e.printStackTrace();
									}
								
							}});
							}
				} else {
					
					// Reached only with PAYMENTCONFIG 1 and no bill entries.
					bt_paybill.setEnabled(false);
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode),
							1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

				}
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}
		
		
		
		// find all views and set the fonts on it
		globalvariables.findAlltexts(rootView);
		
		// Return Statement
		return rootView;
	}
	
	/**
	 * Declared after onCreateView, but as fields they are initialised when the instance is
	 * created, before onCreateView runs.
	 */
	String tabskey = "";
	String UtilityBill = "";
	String History = "";
	String BudgetMyBill = "";
	/**
	 * Set to all, power or water by those tab handlers; empty until one of them runs.
	 */
	String tabClicked = "";


	/**
	 * Counts the tabs and shapes the tab bar. modulecount starts at 1 for the summary tab, loses 1
	 * when PAYMENTCONFIG is 0, and gains 1 for each utility whose feature or meter check and usage
	 * flags pass, in the order solid waste, power, water, gas. The count then picks the weights
	 * and end shapes. Example: postpaid with power and water gives 3, so each tab has weight 0.3
	 * of 0.9, power gets the middle shape and water the right-end shape. This method only ever
	 * sets the show flags to true.
	 */
	public void setHideShow() {
		try
		{
            modulecount = 1;
			if (globalvariables.PAYMENTCONFIG == 0) {
				modulecount = modulecount - 1;
			}
			//PAYBILL
			if( DBNew.getFeatureShowStatus("Billing.PayBill")) {
				cv_btn_pay_bill.setVisibility(View.VISIBLE);
			}
			else{
				cv_btn_pay_bill.setVisibility(View.GONE);
			}
			//VIEWBILL
			if( DBNew.getFeatureShowStatus("Billing.ViewBill")) {
				rel_pdfview.setVisibility(View.VISIBLE);
			}
			else{
				rel_pdfview.setVisibility(View.GONE);
			}
			//REQUESTPAYMENT
			if( DBNew.getFeatureShowStatus("Billing.PaymentExtension")) {
				cv_requestquery.setVisibility(View.VISIBLE);
			}
			else{
				cv_requestquery.setVisibility(View.GONE);
			}

			String meterType=sharedpref.loadPreferences(Constant.meterType);
			final List<String> meters = globalvariables.computeMeterType(meterType,DBNew.getFeatureShowStatus("Power"),DBNew.getFeatureShowStatus("Water"));
			if( DBNew.getFeatureShowStatus("Billing.SolidWasteBill")&& solidwastefee && solidwasterecycle && solidwastetax) {
				modulecount=modulecount+1;
				showsolid=true;
			}
			if( meters.contains("E")&& powermeter && powercurrent && powerprior && powerusage && powertotal) {
				modulecount=modulecount+1;
				showpower=true;
			}
			if( meters.contains("W")&& waterusage && watercharges) {
				modulecount=modulecount+1;
				showwater=true;
			}
			if( DBNew.getFeatureShowStatus("Gas")&& gasusage && gascharges) {
				modulecount=modulecount+1;
				showgas=true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
try {
	// With no tabs at all, the whole main layout is hidden.
	if (modulecount == 0) {
		rl_main.setVisibility(View.GONE);
	} else if (modulecount ==1) {
		// A lone summary tab takes the full width and the round filled shape. Every utility tab is
		// hidden, and in prepaid mode the summary tab is hidden too.
		tabbarlayout.setWeightSum(1);
		((LinearLayout.LayoutParams) li_all_tab.getLayoutParams() ).weight = 1.0f;
		li_all_tab.refreshDrawableState();
		li_all_tab.setBackgroundResource(R.drawable.roundfilledshape);
		if (globalvariables.PAYMENTCONFIG == 0) {
			li_all_tab.setVisibility(View.GONE);
		}

		li_power_tab.setVisibility(View.GONE);
		li_water_tab.setVisibility(View.GONE);
		li_gas_tab.setVisibility(View.GONE);
		li_solid_waste_tab.setVisibility(View.GONE);
	} else if (modulecount == 2) {
		// Two tabs split the width in halves. The visible utility takes the right-end shape
		// because it sits beside the summary tab; in prepaid mode the summary tab is hidden and
		// both utilities get that shape.
		tabbarlayout.setWeightSum(1);
		((LinearLayout.LayoutParams) li_all_tab.getLayoutParams() ).weight = 0.5f;
		li_all_tab.refreshDrawableState();
		if (globalvariables.PAYMENTCONFIG == 0) {
			li_all_tab.setVisibility(View.GONE);
		}
		if (showpower) {
			((LinearLayout.LayoutParams) li_power_tab.getLayoutParams() ).weight = 0.5f;
			li_power_tab.refreshDrawableState();
			li_power_tab.setBackgroundResource(R.drawable.rightblankshape);
		} else {
			li_power_tab.setVisibility(View.GONE);
		}
		if (showwater) {
			((LinearLayout.LayoutParams) li_water_tab.getLayoutParams() ).weight = 0.5f;
			li_water_tab.refreshDrawableState();
			li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
		} else {
			li_water_tab.setVisibility(View.GONE);
		}
		if (showgas) {
			((LinearLayout.LayoutParams) li_gas_tab.getLayoutParams() ).weight = 0.5f;
			li_gas_tab.refreshDrawableState();
			li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
		} else {
			li_gas_tab.setVisibility(View.GONE);
		}
		if (showsolid) {
			((LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams() ).weight = 0.5f;
			li_solid_waste_tab.refreshDrawableState();
			li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		} else {
			li_solid_waste_tab.setVisibility(View.GONE);
		}
	} else if (modulecount ==3) {
		// Three tabs of weight 0.3 each fill a weight sum of 0.9.
		tabbarlayout.setWeightSum((float) 0.9);
		// count starts at 1 for the summary tab and grows with each visible utility. The utility
		// that brings it to 3 gets the right-end shape and earlier ones get the middle shape;
		// solid waste gets a shape only when it is that third tab.
		int count=1;
		((LinearLayout.LayoutParams) li_all_tab.getLayoutParams() ).weight = (float) 0.3;
		li_all_tab.refreshDrawableState();
		if(globalvariables.PAYMENTCONFIG==0)
		{
			li_all_tab.setVisibility(View.GONE);
		}
		if( showpower)
		{
			{count++;}
			((LinearLayout.LayoutParams) li_power_tab.getLayoutParams() ).weight = (float) 0.3;
			li_power_tab.refreshDrawableState();
			li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		}
		else {
			li_power_tab.setVisibility(View.GONE);
		}
		if( showwater) {
			{count++;}
			((LinearLayout.LayoutParams) li_water_tab.getLayoutParams() ).weight = (float) 0.3;
			li_water_tab.refreshDrawableState();
			if(count==3)
				li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
			else
				li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		}
		else {
			li_water_tab.setVisibility(View.GONE);
		}
		if( showgas)
		{
			{count++;}
			((LinearLayout.LayoutParams) li_gas_tab.getLayoutParams() ).weight = (float) 0.3;
			li_gas_tab.refreshDrawableState();
			if(count==3)
				li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
			else
				li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		}
		else
		{
			li_gas_tab.setVisibility(View.GONE);
		}
		if( showsolid)
		{
			{count++;}
			((LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams() ).weight = (float) 0.3;
			li_solid_waste_tab.refreshDrawableState();
			if(count==3)
				li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		}
		else {
			li_solid_waste_tab.setVisibility(View.GONE);
		}
	} else if (modulecount ==4) {
		tabbarlayout.setWeightSum(1);
		// With four tabs, power and water always take the middle shape, gas takes the right-end
		// shape only when it is the fourth tab, and solid waste takes the right-end shape.
		int count=1;
		((LinearLayout.LayoutParams) li_all_tab.getLayoutParams() ).weight = 0.25f;
		li_all_tab.refreshDrawableState();
		if(globalvariables.PAYMENTCONFIG==0)
		{
			li_all_tab.setVisibility(View.GONE);
		}
		if( showpower)
		{
			{count++;}
			((LinearLayout.LayoutParams) li_power_tab.getLayoutParams() ).weight = 0.25f;
			li_power_tab.refreshDrawableState();
			li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		}
		else
		{
			li_power_tab.setVisibility(View.GONE);
		}
		if( showwater) {
			{count++;}
			((LinearLayout.LayoutParams) li_water_tab.getLayoutParams() ).weight = 0.25f;
			li_water_tab.refreshDrawableState();
			li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		}
		else {
			li_water_tab.setVisibility(View.GONE);
		}
		if( showgas)
		{
			{count++;}
			((LinearLayout.LayoutParams) li_gas_tab.getLayoutParams() ).weight = 0.25f;
			li_gas_tab.refreshDrawableState();
			if(count==4)
				li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
			else
				li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		}
		else
		{
			li_gas_tab.setVisibility(View.GONE);
		}
		if( showsolid) {
			{count++;}
			((LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams() ).weight = 0.25f;
			li_solid_waste_tab.refreshDrawableState();
			li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		}
		else
		{
			li_solid_waste_tab.setVisibility(View.GONE);
		}
	} else if (modulecount ==5) {
		// Five tabs means every utility is shown, so all five get weight 0.2; their shapes and
		// visibility stay as the layout defines them.
		tabbarlayout.setWeightSum(1);
		((LinearLayout.LayoutParams) li_all_tab.getLayoutParams() ).weight = 0.2f;
		li_all_tab.refreshDrawableState();
		if(globalvariables.PAYMENTCONFIG==0)
		{
			li_all_tab.setVisibility(View.GONE);
		}
		((LinearLayout.LayoutParams) li_power_tab.getLayoutParams() ).weight = 0.2f;
		li_power_tab.refreshDrawableState();

		((LinearLayout.LayoutParams) li_water_tab.getLayoutParams() ).weight = 0.2f;
		li_water_tab.refreshDrawableState();

		((LinearLayout.LayoutParams) li_gas_tab.getLayoutParams() ).weight = 0.2f;
		li_gas_tab.refreshDrawableState();

		((LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams() ).weight = 0.2f;
		li_solid_waste_tab.refreshDrawableState();
	}
} catch (Exception e) {
	e.printStackTrace();
}

	}


	/**
	 * Posts a payment extension request with the account number, billing id and session code, then
	 * shows the service's Message in an alert. A STATUS of 1 and any other status lead to the same
	 * alert; a null result only closes the spinner.
	 */
	private class setpaymentextension extends
	AsyncTask<String, Void, String> {
protected Context applicationContext;
String result;

@Override
protected void onPreExecute() {

		// Reuses the shared spinner when another task already shows it.
		if (progressdialog != null) {
			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog
						.show(applicationContext,
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));

			}
		} else {
			progressdialog = ProgressDialog.show(applicationContext,
					null,
					DBNew.getLabelText(
							getString(R.string.Common_Please_Wait),
							languageCode));

		}

}

@Override
protected String doInBackground(String... params) {
	try {

		result = WebServicesPost.SetPaymentExtension(params[0],params[1],params[2]);

	} catch (Exception e) {
		e.printStackTrace();
	}

	// Stays null when the web call throws, which onPostExecute treats as no answer.
	return result;
}

@Override
protected void onPostExecute(String result) {
	super.onPostExecute(result);
	try {

		progressdialog.dismiss();
		String msg;
		
		 
		if (result != null) {
			
			// Reads only the first object. An empty array or a non-JSON answer throws, and the
			// empty catch ends the method silently after the spinner has been closed.
			JSONArray jarray = new JSONArray(result);
			String Success = jarray.optJSONObject(0).optString("STATUS");
			msg = jarray.optJSONObject(0).optString("Message");

			if (Success.equalsIgnoreCase("1")) {
			 
				Constant.showAlert(
						getActivity(),
						DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode),
								msg,
						1, DBNew.getLabelText(getString(R.string.Common_OK),
								languageCode),"");
			
				
			} else {
				 
				Constant.showAlert(
						getActivity(),
						DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode),
								msg,
						1, DBNew.getLabelText(getString(R.string.Common_OK),
								languageCode),"");
				 

			}
		}
	} catch (Exception e) {
	}
}

}
	
	 /**
	  * Builds the per-utility payment dialog. Rows are made visible with the same feature and
	  * meter checks as setHideShow, but without the usage flags. Fields are prefilled from entry 0
	  * and limited by DecimalDigitsInputFilter. Next (bt_done) stores each amount in
	  * globalvariables and hands over to the host, Clear empties the fields, and the cross closes
	  * the dialog.
	  */
	 public void PayBillDialog(View v) {

	 LayoutInflater inflater = (LayoutInflater) getActivity()
	 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	 View layout = inflater.inflate(
	 R.layout.dialog_paydistinct_bill,
	 null);
	    try {
	    	tv_dialog_title=(TextView)layout.findViewById(R.id.tv_dialog_title);
	    	tv_power_payment=(TextView)layout.findViewById(R.id.tv_power_payment);
	    	tv_water_payment=(TextView)layout.findViewById(R.id.tv_water_payment);
	    	tv_gas_payment=(TextView)layout.findViewById(R.id.tv_gas_payment);
	    	tv_solidwaste_payment=(TextView)layout.findViewById(R.id.tv_solidwaste_payment);
	    	et_gas_payment = (EditText) layout.findViewById(R.id.et_gas_payment);
			et_solidwaste_payment = (EditText) layout.findViewById(R.id.et_solidwaste_payment);
			et_power_payment = (EditText) layout.findViewById(R.id.et_power_payment);
			et_water_payment = (EditText) layout.findViewById(R.id.et_water_payment);
	    	ll_power = (LinearLayout) layout.findViewById(R.id.ll_power);
			ll_water = (LinearLayout) layout.findViewById(R.id.ll_water);
			ll_gas = (LinearLayout) layout.findViewById(R.id.ll_gas);
			ll_solid = (LinearLayout) layout.findViewById(R.id.ll_solid);
			iv_cross = (ImageView)layout.findViewById(R.id.iv_cross);
	    	
			
	    }catch(Exception ex){
	    	
	    	ex.printStackTrace();
	    }
	 
	    try
	    {
	    	// Labels come from the language table through DBNew; if this fails, the layout's own
	    	// texts remain.
	    	tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PaymentDialogTitle),languageCode));
	    	tv_power_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PowerPayment),languageCode));
	    	tv_water_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_WaterPayment),languageCode));
	    	tv_gas_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_GasPayment),languageCode));
	    	tv_solidwaste_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_SolidPayment),languageCode));
	    	
	    	
	    }catch(Exception ex){
	    	
	    	ex.printStackTrace();
	    }
		try
		{
			String meterType=sharedpref.loadPreferences(Constant.meterType);
			final List<String> meters = globalvariables.computeMeterType(meterType,DBNew.getFeatureShowStatus("Power"),DBNew.getFeatureShowStatus("Water"));
			// Rows are only ever made visible here, so a row the layout hides stays hidden when
			// its check fails.
			if(DBNew.getFeatureShowStatus("Billing.SolidWasteBill")) {
				ll_solid.setVisibility(View.VISIBLE);
			}
			if(meters.contains("E"))
			{
				ll_power.setVisibility(View.VISIBLE);
			}
			if(meters.contains("W"))
			{
				ll_water.setVisibility(View.VISIBLE);
			}
			if(DBNew.getFeatureShowStatus("Gas"))
			{
				ll_gas.setVisibility(View.VISIBLE);
			}
		}catch(Exception ex){

			ex.printStackTrace();
		}
	   try {

	  	final Dialog builder = new Dialog(getActivity());
	  	builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  	builder.setContentView(layout);

	  	// Prefill the amounts from the current bill
	  	if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0 && !Billing_Selection_Screen_Fragment.billingdatarray.toString().equalsIgnoreCase("null")) {
	  		
	  		
	  		// The filters are set before the text, and setText runs them against an empty field,
	  		// so the prefilled amounts pass whatever their length.
	  		et_gas_payment.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(7,2) });
	  		et_gas_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillGasAmountThisPeriod());
	  		
	  		et_solidwaste_payment.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(7,2) });
	  		et_solidwaste_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getOtherCharges());
	  		
	  		et_power_payment.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(7,2) });
	  		et_power_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getElectricCharges());
	  		
	  		et_water_payment.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(7,2) });
	  		et_water_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getWaterCharges());
	  		
	  	
	  	}

	  	// The cancel button is relabelled Clear and the done button Next; their handlers below
	  	// match those labels.
	  	bt_done = (Button) layout.findViewById(R.id.bt_done);
	  	bt_cancel = (Button) layout.findViewById(R.id.bt_cancel);
		  bt_cancel.setText(DBNew.getLabelText(
				  getString(R.string.Common_Clear), languageCode));
		  bt_done.setText(DBNew.getLabelText(
				  getString(R.string.Common_Next), languageCode));
	  	
	  	iv_cross.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try
				{
					builder.dismiss();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
			}
		});
	  	
	  	bt_done.setOnClickListener(new View.OnClickListener() {
	  		
	  		@Override
	  		public void onClick(View arg0) {
	  			try {
	  				
	  			// Empty fields count as zero, but when all four are empty the enter-payment alert
	  			// appears and the globals are not touched.
	  			if(et_power_payment.getText().toString().equalsIgnoreCase("")
	  					&& et_water_payment.getText().toString().equalsIgnoreCase("") 
	  					&&et_gas_payment.getText().toString().equalsIgnoreCase("") 
	  					&& et_solidwaste_payment.getText().toString().equalsIgnoreCase(""))
	  			{
	  				globalvariables.showAlert(
								getActivity(),
								DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
								DBNew.getLabelText(getString(R.string.Billing_EnterPayment), languageCode),
							1,
							DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
	  				
	  			}else
	  			{
	  				
	  				
	  				if(!et_power_payment.getText().toString().equalsIgnoreCase(""))
					{
						// Only the parse trims. A field holding only spaces passes the empty
						// check, parses as an empty string and throws NumberFormatException; the
						// catch below swallows it, so the dialog stays open with no message.
						globalvariables.electric_bill=Float.parseFloat(et_power_payment.getText().toString().trim());
					}
	  				else
	  				{
	  					globalvariables.electric_bill=0;
	  				}
	  				
	  				if(!et_water_payment.getText().toString().equalsIgnoreCase(""))
	  				{
	  					globalvariables.water_bill=Float.parseFloat(et_water_payment.getText().toString().trim());
	  				}
	  				else
	  				{
	  					globalvariables.water_bill=0;
	  				}
	  				
	  				if(!et_gas_payment.getText().toString().equalsIgnoreCase(""))
	  				{
	  					globalvariables.gas_bill=Float.parseFloat(et_gas_payment.getText().toString().trim());
	  				}
	  				else
	  				{
	  					globalvariables.gas_bill=0;
	  				}
	  				
	  				if(!et_solidwaste_payment.getText().toString().equalsIgnoreCase(""))
	  				{
	  					globalvariables.others_bill=Float.parseFloat(et_solidwaste_payment.getText().toString().trim());
	  				}
	  				else 
	  				{
	  					globalvariables.others_bill=0;
	  				}
	  				
	  				// The four amounts are summed as floats. Example: power 40.50 and solid waste
	  				// 9.50 with the other fields empty give 50.0, so the dialog closes and the
	  				// host continues. All zeros give 0 and show the enter-valid-amount alert.
	  				globalvariables.total_distinct_bill_entered=globalvariables.electric_bill+globalvariables.water_bill+globalvariables.gas_bill+globalvariables.others_bill;
	  				if (globalvariables.total_distinct_bill_entered > 0) {
	  					builder.dismiss();
	  					
	  						mCallback.onPaybill_Utility_Button_selected();
	  					
	  						

	  				} else {
	  					 

	  					globalvariables.showAlert(
	  							getActivity(),
	  							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
	  							DBNew.getLabelText(getString(R.string.Billing_EnterValidAmount), languageCode),
								1,
								DBNew.getLabelText(getString(R.string.Common_OK),
										languageCode),"");
	  					

	  				}
	  			}
	  				
	  				
	  			} catch (NumberFormatException e) {
	  				 
	  				e.printStackTrace();
	  			}
	  			
	  		}
	  	});
	  	// Clear only empties the four fields and keeps the dialog open.
	  	bt_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					et_power_payment.setText("");
					et_water_payment.setText("");
					et_gas_payment.setText("");
					et_solidwaste_payment.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	  	builder.show();
	  	}catch(Exception ex){
	  		ex.printStackTrace();
	  	}
	  	
}
	    
	 /**
	  * Builds the prepaid single-amount dialog. The amount field is limited by
	  * DecimalDigitsInputFilter(5,2), and the terms text opens showTermsDialog. Save proceeds only
	  * when the agree box is ticked and the amount parses to more than zero.
	  */
	 public void dialogPrePayment(Context context) {

		 try {
			 final Dialog dialog = new Dialog(context);
			 dialog.getWindow().setGravity(Gravity.CENTER);
			 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 dialog.setContentView(R.layout.dialog_pre_payment);
			 dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			 TextView btn_cancel_dialog = dialog
					 .findViewById(R.id.btn_cancel_dialog);
			 final EditText et_amount_payment = dialog
					 .findViewById(R.id.et_amount_payment);
			 final CheckBox check_box_agree_tc = dialog
					 .findViewById(R.id.check_box_agree_tc);
			 TextView tv_term_condition = dialog
					 .findViewById(R.id.tv_term_condition);
			 TextView tv_dialog_title = dialog
					 .findViewById(R.id.tv_dialog_title);
			 TextView tv_power_payment = dialog
					 .findViewById(R.id.tv_power_payment);
			 Button bt_recharge_now = dialog
					 .findViewById(R.id.bt_recharge_now);
			 // With (5,2), the typed amount can grow to five digits before the point and two after
			 // it, as traced at DecimalDigitsInputFilter.
			 et_amount_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
			 dialog.setCancelable(true);
			 dialog.findViewById(R.id.button_payment_save);
			 check_box_agree_tc.setText(DBNew.getLabelText(
					 getString(R.string.Common_IAgree), languageCode));

			 tv_term_condition.setText(DBNew.getLabelText(
					 getString(R.string.Common_TermsCond), languageCode));
			 bt_recharge_now.setText(DBNew.getLabelText(
					 getString(R.string.Common_Save), languageCode));
			 tv_dialog_title.setText(DBNew.getLabelText(
					 getString(R.string.Billing_Utility_EnterPmtDetail), languageCode));
			 tv_power_payment.setText(DBNew.getLabelText(
					 getString(R.string.Billing_Utility_Amount), languageCode));
			 et_amount_payment.setHint(DBNew.getLabelText(
					 getString(R.string.Billing_Utility_EnterAmount), languageCode));
			 tv_term_condition.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 showTermsDialog();
				 }
			 });
			 btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 dialog.dismiss();
				 }
			 });


			 bt_recharge_now.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 // Example: with the box ticked, entering 12.5 gives 12.5 > 0, so the dialog
					 // closes and the host continues. An empty field sets the global to 0 and
					 // shows the enter-valid-amount alert. An unticked box shows the terms alert
					 // whatever the amount.
					 String amount = et_amount_payment.getText().toString();
					 if (check_box_agree_tc.isChecked()) {
						 if (amount.equalsIgnoreCase("")) {

							 globalvariables.total_distinct_bill_entered = 0;
						 } else {
							 try {
								 globalvariables.total_distinct_bill_entered = Float.parseFloat(amount);
							 } catch (NumberFormatException e1) {
								 e1.printStackTrace();
							 }
						 }
						 if (globalvariables.total_distinct_bill_entered > 0) {
							 try {
								 globalvariables.total_distinct_bill_entered = Float.parseFloat(amount);
							 } catch (NumberFormatException e1) {
								 e1.printStackTrace();
							 }
							 dialog.dismiss();
							 mCallback.onPaybill_Utility_Button_selected();


						 } else {

							 globalvariables.showAlert(
									 getActivity(),
									 DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
									 DBNew.getLabelText(getString(R.string.Billing_EnterValidAmount), languageCode),
									 1,
									 DBNew.getLabelText(getString(R.string.Common_OK),
											 languageCode), "");


						 }
					 } else {
						 Constant.showAlert(getActivity(),
								 DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
								 DBNew.getLabelText("ML_LevelPlay_TrmsndCondition", languageCode),
								 1,
								 DBNew.getLabelText(getString(R.string.Common_OK),
										 languageCode), "");
					 }
				 }
			 });


			 dialog.show();

		 } catch (Exception e1) {
			 e1.printStackTrace();
		 }

	 }
	

	
 /**
  * Shows the power charges, the same way the water tab shows water. It marks power as the clicked
  * tab, shows the list and pay cards, styles the power tab, then sets a new adapter over
  * ElectricdataList. An empty list also resets the summary amount to $0.00 and clears the due
  * text. onCreateView calls it directly to preselect power.
  */
 void powerclick()
{
    try {

		tabClicked="power";
		cv_power_list.setVisibility(View.VISIBLE);
		cv_btn_pay_bill.setVisibility(View.VISIBLE);
		cv_utility_info.setVisibility(View.GONE);
		cv_total_value.setVisibility(View.VISIBLE);
		ll_pdf_view.setVisibility(View.GONE);
		scroll_view_billing.invalidate();


	} catch (Exception e2) {

		e2.printStackTrace();
	}

	try {
		dynamicTabs(li_power_tab);

	} catch (Exception e2) {
		e2.printStackTrace();
	}



	try {

		electricadapter = new DynamicChargesAdapter(getActivity(), ElectricdataList);

		if (ElectricdataList.size() == 0) {
			globalvariables.showAlert(
					getActivity(),
					"Error",
					"Data not Available",
					1,
					DBNew.getLabelText(getString(R.string.Common_OK),
							languageCode),"");
			cv_power_list.setVisibility(View.GONE);
			tv_total_amount.setText("$0.00");
			tv_due_days.setText("");
		}

		if (electricadapter != null) {
			lv_powerbill.setAdapter(electricadapter);
			GlobalAccess
					.setListViewHeightBasedOnChildren(lv_powerbill);
		}
	} catch (Exception e) {

		e.printStackTrace();
	}
}
	// Dynamic Function



		 public void dynamicTabs(View v)
		 {
		 // Tabs are compared by identity with the bound fields, so only these five views change
		 // the bar. The chosen tab gets its filled shape and white text, and every other tab gets
		 // a blank shape and the primary colour, whatever setHideShow chose before.
		 if(v==li_all_tab)
		 {
		 try
		 {
		 	li_all_tab.setBackgroundResource(R.drawable.leftfilledshape);
		 	li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 	tv_all_tab.setTextColor(Color.WHITE);
		 	tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 catch (Exception e) {
			 e.printStackTrace();
			 }
		 }
		 // Solid waste is the right-end tab here, so it gets the right filled shape.
		 if(v==li_solid_waste_tab)
		 {
		 try
		 {
		 	li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 	li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
		 	tv_solid_waste_tab.setTextColor(Color.WHITE);
		 	tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 catch (Resources.NotFoundException e) {
			 e.printStackTrace();
			 }
		 }
		 if(v==li_power_tab)
		 {
		 try
		 {
		 	li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 	li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 	li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 	tv_power_tab.setTextColor(Color.WHITE);
		 	tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 catch (Resources.NotFoundException e) {
			 e.printStackTrace();
			 }
		 }
		 if(v==li_water_tab)
		 {
		 try
		 {
		 	li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 	li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 	li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 	tv_water_tab.setTextColor(Color.WHITE);
		 	tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 catch (Resources.NotFoundException e) {
			 e.printStackTrace();
			 }
		 }
		 if(v==li_gas_tab)
		 {
		 try
		 {
		 	li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 	li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 	li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 	li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 	tv_gas_tab.setTextColor(Color.WHITE);
		 	tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 	tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 catch (Resources.NotFoundException e) {
			 e.printStackTrace();
			 }
		 }
		 }

		 /**
		  * Variant of dynamicTabs that picks the end shapes from modulecount and the show flags
		  * instead of fixed positions, so the last visible tab gets a right-end shape.
		  */
		 public void dynamicTabsnotused(View v) {

		 if (v == li_all_tab) {
		 try {
		 li_all_tab.setBackgroundResource(R.drawable.leftfilledshape);
		 tv_all_tab.setTextColor(Color.WHITE);
		 // With two tabs, the single visible utility sits at the right end.
		 if (modulecount == 2) {
		 if (showpower) {
		 li_power_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 if (showwater) {
		 li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 if (showgas) {
		 li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 if (showsolid) {
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 } else if (modulecount == 3) {
		 // count follows the tab order starting from the summary tab; the utility that brings it
		 // to 3 is the last of three tabs and gets the right-end shape.
		 int count = 1;
		 if (showpower) {
		 count++;
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 if (showwater) {
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 count++;
		 if (count == 3) {
		 li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
		 } else
		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 }
		 if (showgas) {
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 count++;
		 if (count == 3)
		 li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
		 else {
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 }
		 }
		 if (showsolid) {
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 } else if (modulecount == 4) {

		 // With four tabs exactly one utility is hidden. These checks style the other three and
		 // give the right-end shape to the last of them.
		 if (!showpower) {

		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 if (!showgas) {

		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 } else {

		 if (!showwater) {

		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

		 } else {

		 if (!showsolid) {

		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 }

		 }

		 } else if (modulecount == 5) {
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 } catch (Resources.NotFoundException e) {
		 e.printStackTrace();
		 } catch (Exception e) {
		 e.printStackTrace();
		 }
		 } else if (v == li_power_tab) {
		 try {
		 if (modulecount == 2) {

		 // With two tabs, power sits at the right end, so its filled shape is the right one.
		 li_power_tab.setBackgroundResource(R.drawable.rightfilledshape);
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_power_tab.setTextColor(Color.WHITE);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

		 } else if (modulecount == 3) {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 tv_power_tab.setTextColor(Color.WHITE);
		 if (showwater) {
		 li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 } else if (showgas) {
		 li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 } else if (showsolid) {
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 } else if (modulecount == 4)
		 {

		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 tv_power_tab.setTextColor(Color.WHITE);
		 if (!showgas) {

		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 } else if (!showwater) {

		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

		 }
		 else if (!showsolid) {

		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 }
		 else if (modulecount == 5)
		 {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_power_tab.setTextColor(Color.WHITE);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 } catch (Resources.NotFoundException e) {
		 e.printStackTrace();
		 } catch (Exception e) {
		 e.printStackTrace();
		 }
		 } else if (v == li_water_tab) {
		 try {
		 if (modulecount == 2) {

		 li_water_tab.setBackgroundResource(R.drawable.rightfilledshape);
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_water_tab.setTextColor(Color.WHITE);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

		 } else if (modulecount == 3)
		 {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 tv_water_tab.setTextColor(Color.WHITE);
		 if (showpower) {
		 // With three tabs and power shown, water comes after power and is last, so it takes the
		 // right filled shape.
		 li_water_tab.setBackgroundResource(R.drawable.rightfilledshape);
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 } else if (showgas) {
		 li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 } else if (showsolid) {
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 } else if (modulecount == 4)
		 {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 tv_water_tab.setTextColor(Color.WHITE);
		 if (!showgas) {

		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 else if (!showpower) {

		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

		 }
		 else if (!showsolid) {

		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 }else if (modulecount == 5)
		 {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_water_tab.setTextColor(Color.WHITE);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 } catch (Resources.NotFoundException e) {
		 e.printStackTrace();
		 } catch (Exception e) {
		 e.printStackTrace();
		 }
		 } else if (v == li_gas_tab) {
		 try {
		 if (modulecount == 2) {

		 li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_gas_tab.setTextColor(Color.WHITE);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

		 } else if (modulecount == 3)
		 {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 // With three tabs where solid waste is the other utility, gas moves to the middle filled
		 // shape below; otherwise gas is last and keeps the right one.
		 li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
		 tv_gas_tab.setTextColor(Color.WHITE);
		 if (showpower) {
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 } else if (showwater) {
		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 } else if (showsolid) {
		 li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 } else if (modulecount == 4)
		 {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 tv_gas_tab.setTextColor(Color.WHITE);
		 if (!showwater) {

		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 else if (!showpower) {

		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

		 }

		 else if (!showsolid) {

		 li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 }else if (modulecount == 5)
		 {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
		 tv_gas_tab.setTextColor(Color.WHITE);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 } catch (Resources.NotFoundException e) {
		 e.printStackTrace();
		 } catch (Exception e) {
		 e.printStackTrace();
		 }
		 } else if (v == li_solid_waste_tab) {
		 try {
		 // Solid waste is always the last tab, so it always gets the right filled shape.
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
		 tv_solid_waste_tab.setTextColor(Color.WHITE);
		 if (modulecount == 2) {

		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 } else if (modulecount == 3)
		 {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 if (showpower) {
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 } else if (showwater) {
		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 else if (showgas) {
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 } else if (modulecount == 4)
		 {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 if (!showwater) {

		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 else if (!showpower) {

		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

		 }

		 else if (!showgas) {

		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }

		 } else if (modulecount == 5)
		 {
		 li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
		 li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
		 li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
		 tv_solid_waste_tab.setTextColor(Color.WHITE);
		 tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		 }
		 } catch (Resources.NotFoundException e) {
		 e.printStackTrace();
		 } catch (Exception e) {
		 e.printStackTrace();
		 }
		 }
		 }

		 /**
		  * While pdfdialog is showing, a configuration change such as a rotation resizes its
		  * window to the new display size and keeps it full screen. On every release after FROYO
		  * the display's width and height getters are read; the getSize branch runs only on FROYO
		  * and older.
		  */
		 @Override public void onConfigurationChanged(Configuration newConfig) {
		 super.onConfigurationChanged(newConfig);
         try {
            if (pdfdialog != null && pdfdialog.isShowing()) {
                int width, height;
                WindowManager wm = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    width = wm.getDefaultDisplay().getWidth();
                    height = wm.getDefaultDisplay().getHeight();
                } else {
                    Point point = new Point();
                    wm.getDefaultDisplay().getSize(point);
                    width = point.x;
                    height = point.y;
                }
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(pdfdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                pdfdialog.getWindow().setAttributes(lp);
                pdfdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        catch (Exception ex){
                 ex.printStackTrace();
         }
		 }

		 /**
		  * Default empty lists. onCreateView replaces them with the bill entry's lists, and the
		  * tab handlers wrap them in adapters.
		  */
		 ArrayList<Billing_detail_dataset> ElectricdataList = new ArrayList<Billing_detail_dataset>();
		 ArrayList<Billing_detail_dataset> WaterdataList = new ArrayList<Billing_detail_dataset>();
		 ArrayList<Billing_detail_dataset> OtherchargesList = new ArrayList<Billing_detail_dataset>();

		 ArrayList<Billing_detail_dataset> GaschargesList = new ArrayList<Billing_detail_dataset>();
	
		 /**
		  * Scratch field that getView overwrites with each row's item.
		  */
		 Billing_detail_dataset powerchargesdata = new Billing_detail_dataset();
	/**
	 * Adapter that draws one charge row per key and value. The power, water and gas total rows and
	 * the solid-resource fee row are recognised by either a fixed English key or the
	 * language-table label, and they are shown with a dollar sign. The three totals also show the
	 * rate icon and copy their amount into the summary total. Some solid-waste rows keep their
	 * values in value1 to value3 for the solid-waste tab.
	 */
	public class DynamicChargesAdapter extends BaseAdapter {

		public static final String LOG_TAG = "BI::CA";
        public class ViewHolder {
            public TextView tv_title;
            public TextView tv_value;
            public TextView iv_totalchargesicon;
        }

		int arrayposition = 0;
		private Context context;

		/**
		 * Holds the caller's list object itself, not a copy.
		 */
		private ArrayList<Billing_detail_dataset> chargeList = new ArrayList<Billing_detail_dataset>();

		public DynamicChargesAdapter(
				Context context,
				ArrayList<Billing_detail_dataset> chargeList) {

			this.context = context;
			this.chargeList = chargeList;
		}

		public int getCount() {

            // A null or empty list gives zero rows.
            if (chargeList != null && chargeList.size() > 0)
				return chargeList.size();
			else
				return 0;
		}

		public Billing_detail_dataset getItem(int position) {
			// Throws for a position outside the list; getView catches it and returns the row
			// unfilled.
			return chargeList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View rowView = convertView;
            // Every row drawn keeps the soft keyboard hidden on the activity window.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder;

			// A new row is inflated only when the ListView offers no view to recycle; on reuse,
			// the ViewHolder tag saves the three view lookups.
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(
						R.layout.listview_utilitybill_detail, null);
				holder = new ViewHolder();

				holder.tv_title = rowView.findViewById(R.id.tv_title);
				holder.tv_value = rowView.findViewById(R.id.tv_value);
				holder.iv_totalchargesicon = rowView
						.findViewById(R.id.iv_totalchargesicon);

				rowView.setTag(holder);
			} else {

				holder = (ViewHolder) rowView.getTag();

			}

			try {

				powerchargesdata = getItem(position);

				if (powerchargesdata != null) {

                    holder.tv_title.setText(""
                            + powerchargesdata.getKey()
											.toString());
					// The nested checks run in order: power total, water total, gas total, then
					// solid-resource fee. A row matching none of them falls through to the
					// innermost branch, and all matching ignores case.
					if (!powerchargesdata.getKey().toString()
                            .equalsIgnoreCase("Total Power Charges")&&(!powerchargesdata.getKey().toString()
                            .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalPowerCharges),
                                    languageCode)))) {
						if (!powerchargesdata.getKey().toString()
                                .equalsIgnoreCase("Total Water Charges")&&(!powerchargesdata.getKey().toString()
                                .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalWaterCharges),
                                        languageCode)))) {
							if (!powerchargesdata.getKey().toString()
									.equalsIgnoreCase("Total Gas Charges")&&(!powerchargesdata.getKey().toString()
                                    .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalGasCharges),
                                            languageCode)))) {
								if (!powerchargesdata.getKey().toString()
                                        .equalsIgnoreCase("Solid Resource Fee (Trash Fee)")&&(!powerchargesdata.getKey().toString()
                                        .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalSolidCharges),
                                                languageCode)))) {
									// Inner rules by key: Solid Waste Tax and Recycle Charges get
									// a dollar sign and are saved to value2 and value3. Total
									// Usage and Total Gas Usage show the bare value. Total Usage
									// This Period appends kWh, so 512 shows as 512kWh. Any other
									// key shows the bare value.
									if (powerchargesdata.getKey()
											.toString()
											.equalsIgnoreCase(
													"Solid Waste Tax")) {
                                        holder.tv_value.setText("$"
                                                + powerchargesdata.getValue()
														.toString());
												value2=powerchargesdata.getValue();
									} else if (powerchargesdata.getKey()
											.toString()
											.equalsIgnoreCase(
													"Recycle Charges")) {
                                        holder.tv_value.setText("$"
                                                + powerchargesdata.getValue()
														.toString());
												value3=powerchargesdata.getValue();
									}
									else if (powerchargesdata.getKey()
											.toString()
											.equalsIgnoreCase("Total Usage")) {
                                        holder.tv_value.setText(powerchargesdata
														.getValue().toString());
									} else if (powerchargesdata.getKey()
											.toString()
											.equalsIgnoreCase("Total Gas Usage")) {
                                        holder.tv_value.setText(powerchargesdata
														.getValue().toString());
									}
									else if (powerchargesdata.getKey()
											.toString()
											.equalsIgnoreCase(
													"Total Usage This Period")) {
                                        holder.tv_value.setText(powerchargesdata
                                                .getValue().toString()
														+ "kWh");
									} else {
                                        holder.tv_value.setText(""
                                                + powerchargesdata.getValue()
														.toString());
									}
								}else{
                                    // The solid-resource fee row shows a dollar sign and is saved
                                    // to value1, without the rate icon.
                                    holder.tv_value.setText("$"
                                            + powerchargesdata
													.getValue().toString());
											value1=powerchargesdata.getValue();
								}
							} else {
                                holder.tv_value.setText("$"
                                        + powerchargesdata.getValue()
												.toString());
                                holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                                holder.iv_totalchargesicon.setContentDescription("Gas Icon");
								// A total row overwrites the summary amount, so with several total
								// rows the last one drawn wins.
								tv_total_amount.setText("$"+powerchargesdata.getValue());
							}
						} else {
                            holder.tv_value.setText("$"
                                    + powerchargesdata.getValue()
											.toString());

                            holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                            holder.iv_totalchargesicon.setContentDescription("Water Icon");
							tv_total_amount.setText("$"+powerchargesdata.getValue());
						}
					} else {
                        holder.tv_value.setText("$"
                                + powerchargesdata.getValue().toString());
                        holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                        holder.iv_totalchargesicon.setContentDescription("Power Icon");
						tv_total_amount.setText("$"+powerchargesdata.getValue());
                                
					}
				} else {
                    holder.tv_title.setText("");
                    holder.tv_value.setText("");
				}

				// Odd positions get the theme background and even positions white, giving striped
				// rows.
				if (position % 2 == 1) {
					rowView.setBackgroundColor(getResources().getColor(
							R.color.apptheme_background));
					rowView.setBackgroundColor(getResources().getColor(
							R.color.apptheme_background));
				} else {
                    rowView.setBackgroundColor(getResources().getColor(
							R.color.white));
				}

                holder.iv_totalchargesicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
							// Without the tab's external rate link, the icon opens the rate popup of
							// its utility (its content description names it).
							if (!sharedpref.loadPreferences(tabClicked.equalsIgnoreCase("water") ? "IsExternalWaterRateLink" : "IsExternalPowerRateLink").equalsIgnoreCase("true"))
								mCallback.onRateInfoClick(arg0.getContentDescription().toString());
							else if(tabClicked.equalsIgnoreCase("power"))

                            {
								if(sharedpref.loadPreferences("IsExternalPowerRateLink").equalsIgnoreCase("true")) {
                                try {
                                    String url=sharedpref.loadPreferences("ExternalPowerRateLink");
                                    // ACTION_VIEW hands the stored link to whichever app can open
                                    // it; if none can, startActivity throws and the catch only
                                    // logs it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            }
							else if(tabClicked.equalsIgnoreCase("water"))

                            {
								if(sharedpref.loadPreferences("IsExternalWaterRateLink").equalsIgnoreCase("true")) {
                                try {
                                    String url=sharedpref.loadPreferences("ExternalWaterRateLink");
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                
            } catch (Exception e) {
            	 
            	e.printStackTrace();
            }

			return rowView;
		}
	}
	 
	 /**
	  * Maps a month name to its language-table label by looking for the English three-letter
	  * abbreviation in it, checked from January to December. Example: March contains Mar and
	  * returns the label stored under ML_SvngLdr_LstItem_3. A name containing none of the
	  * abbreviations, as a month name in another locale may, comes back unchanged, as it also does
	  * when the lookup throws.
	  */
	 public String setMonth(String month) {
			try {
				if (month.contains("Jan")) {
					month = DBNew.getLabelText(
							"ML_SvngLdr_LstItem_1", languageCode);
				} else if (month.contains("Feb")) {
					month = DBNew.getLabelText(
							"ML_SvngLdr_LstItem_2", languageCode);
				} else if (month.contains("Mar")) {
					month = DBNew.getLabelText(
							"ML_SvngLdr_LstItem_3", languageCode);
				} else if (month.contains("Apr")) {
					month = DBNew.getLabelText(
							"ML_CompareSpending_ListItem_Apr", languageCode);
				} else if (month.contains("May")) {
					month = DBNew.getLabelText(
							"ML_Month_May", languageCode);
				} else if (month.contains("Jun")) {
					month = DBNew.getLabelText(
							"ML_SvngLdr_LstItem_6", languageCode);
				} else if (month.contains("Jul")) {
					month = DBNew.getLabelText(
							"ML_SvngLdr_LstItem_7", languageCode);
				} else if (month.contains("Aug")) {
					month = DBNew.getLabelText(
							"ML_SvngLdr_LstItem_8", languageCode);
				} else if (month.contains("Sep")) {
					month = DBNew.getLabelText(
							"ML_SvngLdr_LstItem_9", languageCode);
				} else if (month.contains("Oct")) {
					month = DBNew.getLabelText(
							"ML_SvngLdr_LstItem_10", languageCode);
				} else if (month.contains("Nov")) {
					month = DBNew.getLabelText(
							"ML_SvngLdr_LstItem_11", languageCode);
				} else if (month.contains("Dec")) {
					month = DBNew.getLabelText(
							"ML_SvngLdr_LstItem_12", languageCode);
				}
				return month;
			} catch (Exception e) {
				 
				e.printStackTrace();
			}
			return month;

		}
	 
	 /**
	  * Calls the payment extension data service for accountnumber behind its own spinner and
	  * ignores the answer; it always returns 1.
	  */
	 private class loadrequestpaymentextensiondatatask extends
		AsyncTask<Void, Void, Integer> {

	protected Context applicationContext;
	private ProgressDialog progressdialog;

	@Override
	protected void onPreExecute() {

		try {
			// Uses its own progressdialog field, which hides the shared fragment field inside this
			// class.
			progressdialog = ProgressDialog.show(applicationContext, null,
					DBNew.getLabelText(
							getString(R.string.Common_Please_Wait),
							languageCode));

		} catch (Exception ex) {
			 
			ex.printStackTrace();
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {

		try {

			 
			WebServicesPost.loadrequestpaymentextensiondatatask(accountnumber);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;

	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		try {
			progressdialog.cancel();
		
		} catch (Exception ex) {
			 
			ex.printStackTrace();
		}
	}

}

	 /**
	  * Date picker whose dates run from one day after now up to the start of the year four years
	  * ahead. The calendar view is hidden, so only the spinners show, and a chosen date is stored
	  * in transactiondate.
	  */
	 @SuppressLint("ValidFragment")
	    public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
	    {
	        @Override
	        public Dialog onCreateDialog(Bundle savedInstanceState)
	        {

	  		Calendar calenderview= Calendar.getInstance();
	          	 int year = calenderview.get(Calendar.YEAR);
	          	 int month = calenderview.get(Calendar.MONTH);
	          	 int day = calenderview.get(Calendar.DAY_OF_MONTH);

	          	 datesetflag= true;
	             //Create and return a new DateDialog
	  		DatePickerDialog datepicker= new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this,  year, month, day);

	        DatePicker dp = datepicker.getDatePicker();
	        int maxYear=year+4;
	        try {
	        	// The latest date allowed is the first of January four years after the current
	        	// year, one second past midnight.
	        	calenderview.set(maxYear, Calendar.JANUARY, 1, 0, 0, 1) ;
		        // The earliest selectable moment is one day from now.
		        dp.setMinDate(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
				dp.setMaxDate(calenderview.getTimeInMillis());
	        } catch (Exception e1) {
	        }
	        
			dp.setCalendarViewShown(false);
	        return datepicker;
	        }

	        @Override
			public void onDateSet(DatePicker view, int year, int month, int day)
	        {
	        	
	        	 int yr =year;
	        	int monthOfYear =month+1;
	        	int dayOfMonth =day;



	            // Only the first onDateSet after the dialog was built stores a date, since the
	            // flag is cleared at once.
	            if(datesetflag)
				{
					datesetflag = false;
					SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
					try {
						// The parse only checks the string; transactiondate is built straight from
						// the numbers, so month 3 and day 7 give 3/7/ followed by the year.
						Date date= formatter.parse(monthOfYear + "/" + dayOfMonth + "/" + yr);
						transactiondate="";
						transactiondate=Integer.toString(monthOfYear) + "/"
								+ Integer.toString(dayOfMonth) + "/" + Integer.toString(yr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
	        }
	     }

	/**
	 * Input filter that rejects a keystroke when the text already in the field does not match the
	 * pattern; the new character itself is never checked.
	 */
	public class DecimalDigitsInputFilter implements InputFilter {


        Pattern mPattern;


        public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
            // For (7,2) the first alternative is [0-9]{0,6}+ with an optional point and at most
            // one digit after it. Because the text is checked before the edit, one character past
            // each limit gets in: with six digits a seventh is accepted and an eighth refused, and
            // after 12.3 a 4 is accepted but nothing more. So the typed limits end up at
            // digitsBeforeZero and digitsAfterZero.
            mPattern=Pattern.compile("[0-9]{0,"+(digitsBeforeZero-1)+"}+((\\.[0-9]{0,"+(digitsAfterZero-1)+"})?)||(\\.)?");
        }




        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher matcher=mPattern.matcher(dest);
            // Returning an empty string drops the typed characters, and null keeps them. A
            // deletion passes an empty source, so it goes through either way.
            if(!matcher.matches())
                return "";
            return null;
        }
    }

	 /**
	  * Loads the rate-popup data for accountnumber with the stored login token and spreads it into
	  * the static rate lists.
	  */
	 private  class  loadratepopupdatatask extends AsyncTask<Void, Void, Integer>
	    {
	    	protected Context applicationContext;
	    	 @Override
	        protected void onPreExecute()
	        {   
	        	try {
	        		if (progressdialog != null) {
						if (!progressdialog.isShowing()) {
							progressdialog = ProgressDialog.show(applicationContext, null,
									DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
						}
					} else {
						progressdialog = ProgressDialog.show(applicationContext, null,
								DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
					}
	        	} catch (Exception ex) {
	        		ex.printStackTrace();
	        		 
	        	}
	        }
	        protected Integer doInBackground(Void... params)
	        {            
	           
	            try {
	            	// The static list is cleared in place before the reference is replaced, so an
	            	// exception from the service leaves it empty rather than stale.
	            	if (!billingratepopupdatarray.isEmpty()) {
	    				billingratepopupdatarray.clear();
	    			}
	            	
	            	billingratepopupdatarray = WebServicesPost.loadratepopupbilling(accountnumber,sharedpref.loadPreferences("logintoken"));
	            	
	            } catch (Exception ex) {
	            	
	               ex.printStackTrace();
	              	
	            }
	            return 1;
	        }
	       
	        @Override
	        protected void onPostExecute(Integer result)
	        {
	        	super.onPostExecute(result);
	        	try {
	        		
	        			progressdialog.cancel();
	        			
	        			// Every entry reassigns the three lists, so the last entry wins. A null
	        			// result makes size() throw, and the catch only cancels the spinner.
	        			for (int i = 0; i < billingratepopupdatarray.size(); i++) {
	        				RatepopupElectricdataList = billingratepopupdatarray.get(i).getPowerList();
	        				RatepopupWaterdataList = billingratepopupdatarray.get(i).getWaterList();
	        				RatepopupGaschargesList = billingratepopupdatarray.get(i).getGasList();
						}
	        		} catch (Exception ex) {
	        			progressdialog.cancel();
	            }

	        }
	            
	        }
	        
	        
	        
	        /**
	         * Fetches payment configuration with the argument 3 and copies the ConfigValue of any
	         * entry whose ConfigType is Processing Fee, ignoring case, into
	         * GlobalAccess.processingfee. With several matches the last one wins, and with none
	         * the old value stays. It always returns null.
	         */
	        private class loadhideshowservicetask extends AsyncTask<Void, Void, String> {

				protected Context applicationContext;

				@Override
				protected void onPreExecute() {

						if (progressdialog != null) {
							if (!progressdialog.isShowing()) {
								progressdialog = ProgressDialog.show(applicationContext,
										null,
										DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

							}
						} else {
							progressdialog = ProgressDialog.show(applicationContext,
									null,
									DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

						}

				}

				@Override
				protected String doInBackground(Void... params) {
					String returnValue = null;

					try {
						JSONArray paymentArray = WebServicesPost.paymentloadhideshow("3");

						try {

							for (int i = 0; i < paymentArray.length(); i++) {

								if (paymentArray.getJSONObject(i).optString("ConfigType").toString().equalsIgnoreCase("Processing Fee")) {
									GlobalAccess.processingfee = paymentArray.getJSONObject(i).optString("ConfigValue").toString();
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					return returnValue;
				}

				@Override
				protected void onPostExecute(String result) {
					try {
						super.onPostExecute(result);

						progressdialog.cancel();

					} catch (Exception ex) {
						progressdialog.cancel();
						ex.printStackTrace();
					}
				}
			}

	/**
	 * WebViewClient that loads every followed link in the same WebView and reports the link as
	 * handled.
	 */
	private class Callback extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	/**
	 * Shows the terms and conditions HTML from Constant in a full-screen dialog sized to the
	 * display; the close text or the back key dismisses it.
	 */
	private void showTermsDialog() {
		WindowManager wm = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
		int width, height;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			width = wm.getDefaultDisplay().getWidth();
			height = wm.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			wm.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		}
		final Dialog termsDialog = new Dialog(getActivity());
		termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsDialog.setContentView(R.layout.html_layout);
		String termsHtml = Constant.TEARMS_AND_CONDITION_HTML;

		Log.e("url_efficiency", "= " + termsHtml);


		HtmlTextView text_view_html = termsDialog.findViewById(R.id.text_view_html);
		text_view_html.setHtmlFromString(termsHtml, new HtmlTextView.LocalImageGetter());


		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(termsDialog.getWindow().getAttributes());
		lp.width = width;
		lp.height = height;
		termsDialog.getWindow().setAttributes(lp);
		termsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TextView closebutton = (TextView) termsDialog.findViewById(R.id.closebutton);
		closebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				termsDialog.dismiss();
			}
		});

		termsDialog.setCancelable(true);
		termsDialog.show();
	}

	/**
	 * Downloads the PDF at the given URL into the app cache as download.pdf, replacing any earlier
	 * file, then opens it. A failed download opens nothing.
	 */
	public class Downloadpdf extends AsyncTask<String,Void,Void> {
	    /**
	     * Spinner shown during the download and dismissed in onPostExecute.
	     */
	    ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog=ProgressDialog.show(getActivity(),null,DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        protected Void doInBackground(String... strings) {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // Only the first argument is used, as the URL.
                URL url = new URL(strings[0]);
                httpURLConnection =(HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoOutput(false);
                httpURLConnection.connect();
                // Set after connect(), so it can only affect connections opened later.
                System.setProperty("http.keepAlive", "false");
                inputStream =httpURLConnection.getInputStream();   //The Inputstream from your URL.
                // Always the same cache path, so each download replaces the previous file.
                f=new File(getActivity().getCacheDir() + "/download.pdf");
                fileOutputStream= new FileOutputStream(f);

                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                // read returns -1 at the end of the stream, which ends the loop; each chunk is
                // written up to the length actually read.
                while( (bufferLength = inputStream.read(buffer)) > 0 )
                {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                // Closed here on success; the finally block closes both streams again and catches
                // any error from that.
                fileOutputStream.close();
                inputStream.close();
            }catch (Exception e){
                e.printStackTrace();
                f = null;
            } finally {
                try {
                    if (fileOutputStream != null) fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (inputStream != null) inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (httpURLConnection != null) httpURLConnection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (f == null) {
                return;
            }
            try{
                // From Lollipop on, the host opens the PDF through openPDF. Older releases build a
                // content URI from the app's utilities authority and the file path, then show a
                // chooser titled Open File Using. The no-history flag asks that the viewer not
                // stay in the history once the user leaves it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				    mCallback.openPDF(true);
                }
                else {
                    System.out.print("File path " + f.getAbsolutePath());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri pdfUri = Uri.parse("content://com.solsavo.scm_milpitas.utilities/" + f.getPath());

                    intent.setDataAndType(pdfUri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent sender = Intent.createChooser(intent,"Open File Using");
                    try {
                        startActivity(sender);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
