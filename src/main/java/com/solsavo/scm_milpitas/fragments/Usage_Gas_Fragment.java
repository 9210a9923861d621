package com.solsavo.scm_milpitas.fragments;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Usage_Gas_Fragment extends Fragment {

	private ColorHandler commonSingleton;

	double[] floatArray1;
	double[] floatArray2;
	double[] floatArray3;

	
	public TextView btn_daily;
	public TextView btn_hourly;
	public TextView btn_monthly;
	public TextView btn_seasonal;

	public Button btn_dollar_arrow;
	public Button btn_kWh_arrow;

	SwitchButton sw_weather_overlay;

	GlobalAccess globalvariables;

	private CombinedChart gas_usage_mpchart;

	SharedprefStorage sharedpref;

	private static int position = 0;

	Boolean ccf = true;
	Boolean dollar = true;

	Boolean hourly = true;
	Boolean daily = true;
	Boolean monthly = true;
	Boolean seasonal = true;
	String low_usage = null;
	String high_usage = null;
	String medium_usage = null;

	String selectedseason = "";
	String selectedyear = "";

	ProgressDialog progressdialog;
	private String[] multiMeterName;
	Boolean isDecimal = false;
	
	RelativeLayout rel_gas_weather;
	LinearLayout rel_projected_usage;

	String[] urltobitmap;

	ArrayList<Usages_Gas_Dailydataset> usagedailydata = null;
	ArrayList<Usages_Gas_Hourly_dataset> usagehourlydata = null;

	RelativeLayout cv_usage, cv_usagestats, cv_usagedetails,rel_summarylayout;
	/**
	 * Unit mode: 1 is usage in CCF and 2 is dollars. The unit buttons only reload when the tapped
	 * mode differs from this value.
	 */
	int currentstate1 = 1;
	/**
	 * Period: 1 hourly, 2 daily, 3 monthly, 4 seasonal, 32 seasonal by month. Any other value
	 * makes the unit buttons switch without reloading a chart.
	 */
	int currentstate2 = 1;
	String viewtype = "", languageCode;

	public static boolean datesetflag = false;

	double hourlylowrangekwh = 0.0;
	double dailylowrangekwh = 0.0;
	double monthlylowrangekwh = 0.0;
	double seasonallowrangekwh = 0.0;
	double hourlyhighrangekwh = 0.0;
	double dailyhighrangekwh = 0.0;
	double monthlyhighrangekwh = 0.0;
	double seasonalhighrangekwh = 0.0;

	double hourlylowrangedollar = 0.0;
	double dailylowrangedollar = 0.0;
	double monthlylowrangedollar = 0.0;
	double seasonallowrangedollar = 0.0;
	double hourlyhighrangedollar = 0.0;
	double dailyhighrangedollar = 0.0;
	double monthlyhighrangedollar = 0.0;
	double seasonalhighrangedollar = 0.0;

	int opencount = 0;

	boolean USAGETYPE = false;

	public TextView tv_calender_icon;

	String accountnumber = "";

	ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
	String gasusagetentativestring = "";
	DBHelper DBNew = null;

	boolean IsDateSelected = false;
	String selecteddate = "";

	LinearLayout usagelegendlayout;

	public TextView tv_current_charges_detail;
	LinearLayout li_chartlayout,ll_chart_extras,  ll_top_buttons;
	TextView  iv_projected_info,  iv_projected_info_current,tv_period_detail,tv_todayusgaetitle;
	TextView tv_todayusgaevalue, tv_average_type, tv_hourly_average_detail, tv_highest_today_detail, tv_modulename,
	tv_estimatedusagevalue, tv_currentusagevalue,tv_highest_today;

	/**
	 * Always two decimals with at least one integer digit: 12.5 gives "12.50" and 0.456 gives
	 * "0.46".
	 */
	DecimalFormat df = new DecimalFormat("#0.00");
	public TextView tv_disclaimer;
	VerticalTextView tv_yaxistitle;
	private ScrollView scroll;
	private LinearLayout scrollCompanion;

	private TextView tv_MultiMeter;
	private Boolean isAmi = false;
	private Boolean isNonAmi = false;
	private String mStrSelectedMeterNumber = "";
	private Boolean isMeterAmi = false;
	private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_gas_usages, container, false);

		// The setup below reads these fields. If this block throws, they stay null.
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew= DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		commonSingleton = ColorHandler.getInstance();
		// Chart colours are requested only when the cached list fails validation. setColorDataset
		// runs right after, without waiting for that request.
		if(!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet()))
			commonSingleton.getChartColorAsync(getActivity());
		setColorDataset();
		try{
		    gas_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.gas_usage_mpchart);
		    gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
			rel_gas_weather = (RelativeLayout) rootView
					.findViewById(R.id.rel_gas_weather);
			rel_projected_usage=(LinearLayout)rootView.findViewById(R.id.rel_projected_usage);
			li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);
			usagelegendlayout = (LinearLayout) rootView
					.findViewById(R.id.usagelegendlayout);
			rel_summarylayout = (RelativeLayout) rootView.findViewById(R.id.rel_summarylayout);
			ll_chart_extras = (LinearLayout) rootView.findViewById(R.id.ll_chart_extras);
			cv_usagestats = (RelativeLayout) rootView
					.findViewById(R.id.cv_usagestats);
			cv_usagedetails = (RelativeLayout) rootView
					.findViewById(R.id.cv_usagedetails);
			cv_usage = (RelativeLayout) rootView.findViewById(R.id.cv_usage);
			iv_projected_info=(TextView)rootView.findViewById(R.id.iv_projected_info);
			iv_projected_info_current=(TextView)rootView.findViewById(R.id.iv_projected_info_current);
			btn_hourly = (TextView)rootView.findViewById(R.id.btn_hourly);
			btn_daily = (TextView)rootView.findViewById(R.id.btn_daily);
			btn_monthly = (TextView)rootView.findViewById(R.id.btn_monthly);
			btn_seasonal= (TextView)rootView.findViewById(R.id.btn_seasonal);
			sw_weather_overlay = (SwitchButton)rootView.findViewById(R.id.sw_weather_overlay);
			// This view is looked up in the host activity, not in this fragment's layout.
			tv_modulename=(TextView) getActivity().findViewById(R.id.tv_modulename);
			
			
			tv_period_detail = (TextView)rootView.findViewById(R.id.tv_period_detail);
			tv_todayusgaevalue = (TextView) rootView.findViewById(R.id.tv_todayusgaevalue);
			tv_average_type = (TextView) rootView.findViewById(R.id.tv_average_type);
			tv_hourly_average_detail= (TextView) rootView.findViewById(R.id.tv_hourly_average_detail);
			tv_highest_today_detail = (TextView)rootView.findViewById(R.id.tv_highest_today_detail);
			btn_dollar_arrow= (Button) rootView.findViewById(R.id.btn_dollar_arrow);
			btn_kWh_arrow= (Button) rootView.findViewById(R.id.btn_kWh_arrow);
			tv_period_detail= (TextView) rootView.findViewById(R.id.tv_period_detail);
			tv_todayusgaevalue= (TextView) rootView.findViewById(R.id.tv_todayusgaevalue);
			tv_todayusgaetitle = (TextView) rootView.findViewById(R.id.tv_todayusgaetitle);
			tv_calender_icon = (TextView) rootView.findViewById(R.id.tv_calender_icon);
			tv_current_charges_detail= (TextView) rootView.findViewById(R.id.tv_current_charges_detail);
			tv_disclaimer=(TextView) rootView.findViewById(R.id.tv_disclaimer);
			tv_highest_today= (TextView)rootView.findViewById(R.id.tv_highest_today);
			scrollCompanion = (LinearLayout)rootView.findViewById(R.id.scrollCompanion);
			ll_top_buttons = (LinearLayout)rootView.findViewById(R.id.ll_top_buttons);
			scroll = (ScrollView)rootView.findViewById(R.id.scroll);
		}catch (Exception e) {
			
			e.printStackTrace();
		}

		
		
		
		
		try{
			tv_yaxistitle=(VerticalTextView)rootView.findViewById(R.id.tv_yaxistitle);
			// The disclaimer shows only when the "Usage.Disclaimer" feature is on. Its label is
			// drawn red and followed by a colon and the text.
			if(DBNew.getFeatureShowStatus("Usage.Disclaimer"))
			{
				tv_disclaimer.setVisibility(View.VISIBLE);
				tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode)+":</font>"+	" "+DBNew.getLabelText(getString(R.string.Usage_Disclaimer), languageCode)));
			}
			else
				tv_disclaimer.setVisibility(View.GONE);

			// The overlay starts off, so no weather series is drawn on the first load.
			sw_weather_overlay.setChecked(false);

			// position is static and shared by every instance, so it is reset on each new view or
			// it would carry over from an earlier one.
			position = 0;
			// These values must match the button_dollar_selected and button_monthly_selected calls
			// below, so the screen opens in dollars and monthly. A tap on the already selected
			// Monthly or $ button is then ignored.
			currentstate1 = 2;
			currentstate2 = 3;
			
			button_dollar_selected();
			button_monthly_selected();
			selecteddate = "";
			// The weather row is hidden at start because monthly is the opening period. Hourly and
			// Daily show it again.
			rel_gas_weather.setVisibility(View.GONE);

			// The account number must be read before the meter list is requested below.
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			setHideShow();
			
			callMultiMeterAsynkTask();
		
			sw_weather_overlay
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView,
								boolean isChecked) {

							try {

								// The overlay is only redrawn for hourly (1) and daily (2). For
								// monthly or seasonal the toggle changes nothing, and
								// rel_gas_weather is hidden for those periods.
								if (isChecked) {

									if (currentstate2 == 2) {
										gasusage_weather_daily(usagedailydata);
									}

									if (currentstate2 == 1) {
										gasusage_weather_hourly(usagehourlydata);
									}

								} 
								else 
								{
									
									
									if (currentstate2 == 2) {
										gasusage_daily(usagedailydata);
									}
									
									if (currentstate2 == 1) {
										gasusage_hourly(usagehourlydata);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			
		iv_projected_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertmessage(DBNew.getLabelText(
						getString(R.string.Usage_ProjectedUsage),
						languageCode));

			}
		});
		
		iv_projected_info_current.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertmessage(DBNew.getLabelText(
						getString(R.string.Usage_SoFarThisMonth),
						languageCode));

			}
		});
		btn_hourly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// The heading is set even when Hourly is already active. Only the reload is
					// skipped in that case.
					tv_highest_today.setText(DBNew.getLabelText(
							getString(R.string.Usage_HighestThisDay),
							languageCode));
					// Every period and unit tap clears IsDateSelected, so the next load ignores
					// any date chosen earlier in the picker.
					IsDateSelected = false;

					rel_gas_weather.setVisibility(View.VISIBLE);

					if (currentstate2 != 1) {
						currentstate2 = 1;

						button_hourly_selected();

						tv_calender_icon.setVisibility(View.VISIBLE);

						if (currentstate2 == 1) {
							check_hourly();
						}

					}

				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		});

		btn_daily.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					tv_highest_today.setText(DBNew.getLabelText(
							getString(R.string.Usage_HighestThisMonth),
							languageCode));
					IsDateSelected = false;
					rel_gas_weather.setVisibility(View.VISIBLE);

					if (currentstate2 != 2) 
					{
						currentstate2 = 2;
						

						// Both branches do the same work. If currentstate1 is neither 1 nor 2, the
						// period changes but nothing is reloaded.
						if (currentstate2 == 2 && currentstate1 == 1) {

							button_daily_selected();

							tv_calender_icon.setVisibility(View.VISIBLE);

							check_daily();
	
						} 
						else if (currentstate2 == 2 && currentstate1 == 2) {
							button_daily_selected();
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_daily();
						}
	
					}
				
				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		});

		btn_monthly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				tv_highest_today.setText(DBNew.getLabelText(
						getString(R.string.Usage_HighestThisYear),
						languageCode));
				IsDateSelected = false;
				rel_gas_weather.setVisibility(View.GONE);

				if (currentstate2 != 3) {
					currentstate2 = 3;

					if (currentstate2 == 3 && currentstate1 == 1) {

						button_monthly_selected();

						// The calendar icon belongs only to the hourly and daily views, so it is
						// hidden for monthly and seasonal.
						tv_calender_icon.setVisibility(View.GONE);

						check_monthly();


					} 
					else if (currentstate2 == 3 && currentstate1 == 2) {
						button_monthly_selected();
						tv_calender_icon.setVisibility(View.GONE);
						
						check_monthly();

					}

				}
				
			}

		});

		btn_seasonal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				tv_highest_today.setText(DBNew.getLabelText(
						getString(R.string.Usage_HighestThisSeason),
						languageCode));
				try {

					rel_gas_weather.setVisibility(View.GONE);
					tv_calender_icon.setVisibility(View.GONE);

					if (currentstate2 != 4) {
						currentstate2 = 4;

						if (currentstate2 == 4 && currentstate1 == 1) {

							button_seasonal_selected();
							check_seasonal();

						} 
						else if (currentstate2 == 4 && currentstate1 == 2) {
							button_seasonal_selected();
							check_seasonal();
			
						}

					}

				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		});
		
		
		btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					IsDateSelected = false;
					// Every item overwrites the same text, so only the last entry shows, for
					// example "12.5 CCF". An empty list leaves the previous text in place.
					for (int i = 0; i < usagesdashboarddata.size(); i++) {
						tv_current_charges_detail.setText(usagesdashboarddata
								.get(i).getCo2unitexpectedusage().toString()+" CCF");
						
					}

					if (currentstate1 != 1) {
						currentstate1 = 1;

						button_kwh_selected();

						if (currentstate2 == 1) {
							check_hourly();
						} 
						else if (currentstate2 == 2) {
							check_daily();
						} 
						else if (currentstate2 == 3) {
							check_monthly();
						} 
						else if (currentstate2 == 4) {
							check_seasonal();
						} 
						else if (currentstate2 == 32) {
							check_seasonalmonthly();
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					IsDateSelected = false;

					// Same rule as the CCF button: the last entry wins with a "$" prefix, and an
					// empty list keeps the old text.
					for (int i = 0; i < usagesdashboarddata.size(); i++) {

						tv_current_charges_detail.setText("$"+usagesdashboarddata
							.get(i).getCo2ExpectedUsage().toString());
						
					}

					if (currentstate1 != 2) 
					{
						currentstate1 = 2;
						button_dollar_selected();

						if (currentstate2 == 1) 
						{
							check_hourly();
						} 
						else if (currentstate2 == 2) 
						{
							check_daily();
						} 
						else if (currentstate2 == 3) 
						{
							check_monthly();
						} 
						else if (currentstate2 == 4) 
						{
							check_seasonal();
						} 
						else if (currentstate2 == 32) 
						{
							check_seasonalmonthly();
						}

					}

				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});

		tv_calender_icon.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// The picker is shown under the tag "datePicker" in the fragment manager.
					DialogFragment newFragment = new DatePickerFragment();
					newFragment.show(getFragmentManager(), "datePicker");

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});


	// Portrait lets the chart fill its parent. Landscape moves scrollCompanion under scroll and
	// gives the chart a fixed height. Only a missing resource is caught here; any other exception
	// leaves onCreateView.
	try{
		if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
		{
			li_chartlayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		else{
			
			changeViewParent(scrollCompanion, scroll);
			
			// The cast requires li_chartlayout to sit inside a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)li_chartlayout.getLayoutParams(); 
			params.height = Constant.getPixels(1, this.getResources().getDimension(R.dimen.usagechart_landscape_height)); 
			li_chartlayout.setLayoutParams(params);
			
			
			// Full view keeps everything; graph-only view hides the extras and summaries
			if(viewtype.equalsIgnoreCase( DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode)))
			{
				
			}
			else if(viewtype.equalsIgnoreCase( DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode)))
			{
				ll_chart_extras.setVisibility(View.GONE);
				cv_usagedetails.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(ViewGroup.GONE);
				
			} 
		}
	   
	    }
	
	catch (Resources.NotFoundException e) {
		e.printStackTrace();
	}
		
		// This runs after every view is found and set up, so it receives the final inflated tree.
		globalvariables.findAlltexts((ViewGroup) rootView);
		}
		
		
		catch (android.content.res.Resources.NotFoundException e) 
		{
			e.printStackTrace();
		}
		return rootView;
	
}
}
