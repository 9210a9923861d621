package com.solsavo.scm_milpitas.fragments;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.ChartColorDataset;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;
import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows gas usage as a bar chart, either per month or per season, in CCF or dollars depending on
 * currentstate1, and rearranges the layout when the device rotates.
 *
 * Draws gas usage as a bar chart, either hourly or daily, or hourly with a temperature line. Each
 * call builds a fresh chart inside li_chartlayout.
 *
 * Fragment that shows gas usage on a combined chart, built from cached usage rows
 * or loaded over the network when the cache is empty or outdated.
 *
 * Gas usage screen. It draws a combined bar and line chart and switches the units and time ranges
 * based on which features are enabled.
 *
 * Shows gas usage as seasonal, monthly, daily or hourly charts, with an optional weather overlay
 * for daily and hourly data, and caches the loaded data in the local database.
 */
public class Usage_Gas_Fragment extends Fragment {

	/**
	 * Shared source of the chart color config; its rows feed setColorDataset, which fills
	 * low_usage, medium_usage and high_usage for the bars and the legend.
	 */
	private ColorHandler commonSingleton;

	/**
	 * Bucketed copies of one series, written by usagearray: each index holds the input value in
	 * exactly one of the three arrays (low, medium, high) and 0.0 in the other two.
	 */
	double[] floatArray1;
	double[] floatArray2;
	double[] floatArray3;

	
	/**
	 * Period selectors; their click listeners in onCreateView set currentstate2, restyle the
	 * selector row and start the matching check_* method.
	 */
	public TextView btn_daily;
	public TextView btn_hourly;
	public TextView btn_monthly;
	public TextView btn_seasonal;

	/**
	 * Unit toggles: the dollar button sets currentstate1 to 2 and the units button sets it to 1,
	 * after which the period currently shown is reloaded in the new unit.
	 */
	public Button btn_dollar_arrow;
	public Button btn_kWh_arrow;

	/**
	 * Weather overlay switch; its listener redraws the daily or hourly chart, with or without the
	 * temperature line, from usagedailydata or usagehourlydata.
	 */
	SwitchButton sw_weather_overlay;

	GlobalAccess globalvariables;

	/**
	 * Chart declared in the layout. Each gasusage_* method builds its own CombinedChart inside
	 * li_chartlayout under a local name that hides this field, while generateBarData and
	 * generateLineData still turn off the legend of this field's chart.
	 */
	private CombinedChart gas_usage_mpchart;

	SharedprefStorage sharedpref;

	/**
	 * Checked row of the meter chooser. Being static, it is shared by every instance of this
	 * fragment; onCreateView resets it to 0.
	 */
	private static int position = 0;

	/**
	 * Feature flags read in setHideShow. A false value removes the matching button from its
	 * parent, and for the two unit flags it also forces currentstate1 to the other unit.
	 */
	Boolean ccf = true;
	Boolean dollar = true;

	/**
	 * Period feature flags; CallGasWebServiceTask reads them to fall back from monthly to daily,
	 * then to hourly, when the first choice is disabled.
	 */
	Boolean hourly = true;
	Boolean daily = true;
	Boolean monthly = true;
	Boolean seasonal = true;
	/**
	 * Color strings for low, medium and high usage, copied from the color config rows by
	 * setColorDataset; they stay null until that config is present, and Color.parseColor then
	 * throws on them.
	 */
	String low_usage = null;
	String high_usage = null;
	String medium_usage = null;

	/**
	 * Season and year of the last finished seasonal load; check_seasonalmonthly sends them again
	 * when the unit changes while the season-by-month chart is shown.
	 */
	String selectedseason = "";
	String selectedyear = "";

	/**
	 * One progress dialog shared by every background task; the loaders reuse it while it is
	 * showing and each task cancels it in onPostExecute.
	 */
	ProgressDialog progressdialog;
	/**
	 * Meter numbers in the same order as arrListMultiMeter, used as the items of the meter chooser
	 * so a checked index maps back to its row.
	 */
	private String[] multiMeterName;
	/**
	 * IsDecimal flag from the meter response; every left axis passes it to RightAxisValueFormater.
	 */
	Boolean isDecimal = false;
	
	/**
	 * Area holding the weather switch; it is shown for hourly and daily views and hidden when the
	 * loaded rows carry no temperature.
	 */
	RelativeLayout rel_gas_weather;
	LinearLayout rel_projected_usage;

	/** Weather icons of the loaded daily or hourly data, encoded as strings */
	String[] urltobitmap;

	/**
	 * Daily and hourly rows kept by loaddailytask and loadhourlytask; the weather switch listener
	 * and the voice command draw from these lists, not from the cache.
	 */
	ArrayList<Usages_Gas_Dailydataset> usagedailydata = null;
	ArrayList<Usages_Gas_Hourly_dataset> usagehourlydata = null;

	RelativeLayout cv_usage, cv_usagestats, cv_usagedetails,rel_summarylayout;
	/**
	 * Unit state: 1 means units (CCF, sent to the services as "C"), 2 means dollars (sent as "D").
	 * It picks the threshold pair, the y-axis title and the text format of every figure.
	 */
	int currentstate1 = 1;
	/**
	 * Period state: 1 hourly, 2 daily, 3 monthly, 4 seasonal, and 32 once gasusage_seasonalmonthly
	 * has drawn one season split by month. Click handlers compare against it to skip reloading the
	 * period already shown.
	 */
	int currentstate2 = 1;
	/**
	 * viewtype holds the landscape layout choice saved in preferences and is compared with the
	 * localized full-view and graph-view labels; languageCode selects the language of every
	 * DBNew.getLabelText lookup.
	 */
	String viewtype = "", languageCode;

	/**
	 * Set when the date picker dialog is built and cleared by the first onDateSet that follows, so
	 * one dialog starts at most one load. It is static and therefore shared across instances.
	 */
	public static boolean datesetflag = false;

	/**
	 * Low and high thresholds per period, in units. A value up to the low bound is low, up to the
	 * high bound medium, and above it high; with 2 and 5, the values 1.5, 3 and 7 fall into the
	 * three bands in that order.
	 */
	double hourlylowrangekwh = 0.0;
	double dailylowrangekwh = 0.0;
	double monthlylowrangekwh = 0.0;
	double seasonallowrangekwh = 0.0;
	double hourlyhighrangekwh = 0.0;
	double dailyhighrangekwh = 0.0;
	double monthlyhighrangekwh = 0.0;
	double seasonalhighrangekwh = 0.0;

	/**
	 * Same thresholds for dollar values, taken from range rows whose type is "D";
	 * CallGasWebServiceTask fills both sets after every dashboard load.
	 */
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

	/**
	 * Calendar icon that opens the date picker; it is visible only for hourly and daily views, the
	 * only periods onDateSet reloads.
	 */
	public TextView tv_calender_icon;

	/**
	 * Default account number from preferences; every cache lookup, cache write and service call in
	 * this class is keyed by it.
	 */
	String accountnumber = "";

	/**
	 * Threshold rows, from the service or the local range table, that CallGasWebServiceTask maps
	 * onto the threshold fields by period mode and unit type.
	 */
	ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
	/**
	 * Projected-usage rows parsed from gasusagetentativestring; the unit buttons and
	 * CallGasWebServiceTask read the unit or dollar estimate from them.
	 */
	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
	/**
	 * Raw dashboard response, fetched on the background thread and parsed on the UI thread in
	 * CallGasWebServiceTask.onPostExecute.
	 */
	String gasusagetentativestring = "";
	/**
	 * Local database helper used for feature flags, localized labels and the usage and range
	 * caches.
	 */
	DBHelper DBNew = null;

	/** Flag decides whether data is selected from calendar or not*/
	boolean IsDateSelected = false;
	/** Selected Date string*/
	String selecteddate = "";

	/**
	 * Container that showrangelegend empties and refills with one colored dot and label per usage
	 * band.
	 */
	LinearLayout usagelegendlayout;

	public TextView tv_current_charges_detail;
	/**
	 * li_chartlayout hosts the chart that each draw method recreates; its height switches between
	 * full height in portrait and a fixed dimension in landscape.
	 */
	LinearLayout li_chartlayout,ll_chart_extras,  ll_top_buttons;
	TextView  iv_projected_info,  iv_projected_info_current,tv_period_detail,tv_todayusgaetitle;
	TextView tv_todayusgaevalue, tv_average_type, tv_hourly_average_detail, tv_highest_today_detail, tv_modulename,
	tv_estimatedusagevalue, tv_currentusagevalue,tv_highest_today;

	DecimalFormat df = new DecimalFormat("#0.00");
	public TextView tv_disclaimer;
	VerticalTextView tv_yaxistitle;
	/**
	 * scroll and scrollCompanion take turns holding the same content view: changeViewParent moves
	 * it into scroll for landscape and back into scrollCompanion for portrait.
	 */
	private ScrollView scroll;
	private LinearLayout scrollCompanion;

	private TextView tv_MultiMeter;
	/**
	 * isAmi and isNonAmi record whether the meter list contained any meter of each kind; together
	 * with isMeterAmi and the chosen meter they decide whether hourly and daily are offered.
	 */
	private Boolean isAmi = false;
	private Boolean isNonAmi = false;
	/**
	 * Meter filter sent to every usage service; the empty string stands for the whole account, and
	 * picking the localized All row also resets it to empty.
	 */
	private String mStrSelectedMeterNumber = "";
	private Boolean isMeterAmi = false;
	/**
	 * Meter chooser rows; MultiMeterTask inserts a localized All row at index 0 ahead of the
	 * parsed meters.
	 */
	private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();

	/**
	 * Builds the view tree and starts the loading chain. Colors and feature flags are read before
	 * the first button styling, the defaults (dollars, monthly) are set before setHideShow may
	 * override the unit, and callMultiMeterAsynkTask runs only after every view is bound because
	 * its chain draws into them. Landscape handling comes last because it moves the content
	 * between scroll containers.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_gas_usages, container, false);

		try {
			// Shared helpers come first; if any of them fails, the exception is only logged and
			// later calls on them fail in turn.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew= DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If the color list is not yet valid a fetch is started; generateBarData calls
		// setColorDataset again before each chart, so colors that arrive later are still used.
		commonSingleton = ColorHandler.getInstance();
		if(!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet()))
			commonSingleton.getChartColorAsync(getActivity());
		setColorDataset();
		try{
		    gas_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.gas_usage_mpchart);
		    // Double-tap zoom is turned off on the layout chart; the charts built later turn it
		    // off again for themselves.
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
			// The module title lives in the activity's layout, not in this fragment's view, so it
			// is looked up through the activity.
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
			// The disclaimer appears only when the Usage.Disclaimer feature is on; the localized
			// heading is drawn in red, followed by the localized text.
			if(DBNew.getFeatureShowStatus("Usage.Disclaimer"))
			{
				tv_disclaimer.setVisibility(View.VISIBLE);
				tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode)+":</font>"+	" "+DBNew.getLabelText(getString(R.string.Usage_Disclaimer), languageCode)));
			}
			else
				tv_disclaimer.setVisibility(View.GONE);

			// The overlay starts off so the first hourly or daily chart is drawn without
			// temperatures.
			sw_weather_overlay.setChecked(false);

			// Initial view: first meter row, dollars, monthly. setHideShow below may switch the
			// unit when one unit is disabled, and CallGasWebServiceTask falls back from monthly to
			// daily or hourly when monthly is disabled.
			position = 0;
			currentstate1 = 2;
			currentstate2 = 3;
			
			// The buttons are styled with the default flags here; setHideShow runs afterwards and
			// may remove one of them.
			button_dollar_selected();
			button_monthly_selected();
			selecteddate = "";
			rel_gas_weather.setVisibility(View.GONE);

			// The account must be known before the loading chain starts, since every task reads
			// it.
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			// Feature flags are applied before the chain starts, so the fallback in
			// CallGasWebServiceTask sees the final flags and unit.
			setHideShow();
			
			// Starts the chain: meter list, then dashboard and thresholds, then the first chart.
			callMultiMeterAsynkTask();
		
			// Toggling redraws from the lists kept by the loader tasks; in monthly, seasonal or
			// season-by-month states the listener draws nothing.
			sw_weather_overlay
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView,
								boolean isChecked) {

							try {

								if (isChecked) {

									// Daily state with the switch on draws bars plus the
									// temperature line from the last daily load.
									if (currentstate2 == 2) {
										gasusage_weather_daily(usagedailydata);
									}

									if (currentstate2 == 1) {
										gasusage_weather_hourly(usagehourlydata);
									}

								} 
								else 
								{
									
									
									// Switch off redraws the plain chart for the same state from
									// the same stored list.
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
			
		// Both info icons show a localized explanation in a non-cancelable dialog.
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
		// Hourly: sets the highest-value caption, clears the picked-date flag so the next load may
		// be cached again, and reloads only when hourly is not already shown.
		btn_hourly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					tv_highest_today.setText(DBNew.getLabelText(
							getString(R.string.Usage_HighestThisDay),
							languageCode));
					IsDateSelected = false;

					// The weather area is made visible before loading; the loader hides it again
					// if the rows carry no temperature.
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

		// Daily: the dollar and unit branches run the same three steps, so the period reloads
		// whenever daily was not already shown and the unit is 1 or 2.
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

		// Monthly hides the weather area and calendar, since monthly rows have no temperature and
		// the picker only reloads hourly or daily.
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

		// Seasonal shows the all-seasons chart; check_seasonal requests season "0" when it goes to
		// the network.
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
		
		
		// Switches to units. The projected figure is rewritten once per dashboard row, so the last
		// row's value is what remains shown. The period reload runs only when the unit actually
		// changes, and state 32 reloads the same season split by month through
		// check_seasonalmonthly.
		btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					IsDateSelected = false;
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

		// Dollar counterpart of the units button: shows the last row's dollar estimate with a
		// leading $ and reloads the current period in dollars.
		btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					IsDateSelected = false;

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

		// Opens the date picker; the chosen date is handled in DatePickerFragment.onDateSet, which
		// reloads only the hourly or daily view.
		tv_calender_icon.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// The picker is shown under the tag "datePicker" in the fragment manager.
					// The picker is an inner (non-static) class, which the fragment manager
					// refuses to add; its dialog is shown directly instead.
					new DatePickerFragment().onCreateDialog(null).show();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});


	// Applies the orientation at creation time, matching what onConfigurationChanged does on later
	// rotations.
	try{
		if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
		{
			li_chartlayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		else{
			
			// In landscape the content is moved under scroll before the chart height is fixed.
			changeViewParent(scrollCompanion, scroll);
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)li_chartlayout.getLayoutParams(); 
			// Landscape chart height comes from the usagechart_landscape_height dimension, passed
			// through Constant.getPixels as a dip value.
			params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, this.getResources().getDimension(R.dimen.usagechart_landscape_height)); 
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
		
		// Runs after every view is bound and configured, with the whole inflated tree.
		globalvariables.findAlltexts(rootView);
		}
		
		
		catch (android.content.res.Resources.NotFoundException e) 
		{
			e.printStackTrace();
		}
		// The view is returned even when setup failed part way, because the catches only log.
		return rootView;
	
}

    /**
     * Copies the High, Low and Mid config values into high_usage, low_usage and medium_usage.
     * Options match ignoring case; when an option appears more than once the later row wins, and
     * when the list is not valid the fields keep their previous values.
     */
    private void setColorDataset() {
        ArrayList<ChartColorDataset> arrayChartColorDataSet = commonSingleton.getArrayChartColorDataSet();

        if (commonSingleton.validateArrayList(arrayChartColorDataSet)) {
            for (int i = 0; i < arrayChartColorDataSet.size(); i++) {
                final ChartColorDataset chartColorDataset = arrayChartColorDataSet.get(i);

                if (chartColorDataset.getConfigOption().equalsIgnoreCase("High")) {

                    high_usage = chartColorDataset.getConfigValue();
                }

                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Low")) {

                    low_usage = chartColorDataset.getConfigValue();
                }
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Mid")) {

                    medium_usage = chartColorDataset.getConfigValue();
                }
            }
        }
    }

    /**
     * Requests the meter list when a connection is present. Without one it cancels any progress
     * dialog and shows the network alert, and nothing further in the loading chain starts from
     * this call.
     */
    private void callMultiMeterAsynkTask() {
        try {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                MultiMeterTask multiMeterTask = new MultiMeterTask();
                multiMeterTask.execute();
            } else {
                if (progressdialog != null)
                    progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the meter chooser with the current position checked. Tapping a row records its index,
     * meter number and AMI flag at once; OK then reloads dashboard data, thresholds and the chart
     * for that meter, while Cancel reloads nothing but leaves the last tapped row recorded.
     */
    public void showMultiMeterDialog() {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(
                    DBNew.getLabelText(getString(R.string.Usage_SelectMeterNumber), languageCode))
                    .setSingleChoiceItems(multiMeterName, position,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    position = id;

                                    mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();
                                    // The All row carries the localized label as its meter number,
                                    // so it is turned into the empty filter used for the whole
                                    // account.
                                    if (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode))) {
                                        mStrSelectedMeterNumber = "";
                                    }
                                    isMeterAmi = arrListMultiMeter.get(id).getAmi();

                                }
                            })
                    .setPositiveButton(
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                    callGasAsynkTask();

                                }
                            })
                    .setNegativeButton(
                            DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })

            ;
            AlertDialog dialog = builder.create();
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts CallGasWebServiceTask with the activity as the context for its progress dialog;
     * without a connection it shows the network alert instead.
     */
    private void callGasAsynkTask() {
        try {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                CallGasWebServiceTask CallWS = new CallGasWebServiceTask();
                CallWS.applicationContext = getActivity();
                CallWS.execute();
            } else {
                if (progressdialog != null)
                    progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Hide and Show Bottom buttons */
    private void showAndHideBottomButton() {
        // Decides whether hourly and daily are offered; monthly and seasonal are made visible each
        // time. The branches read as a table: a specific non-AMI meter hides them; for the whole
        // account (All or empty) a mix of AMI and non-AMI meters hides them, only non-AMI meters
        // hides them, and only AMI meters shows them; every other case, such as a specific AMI
        // meter, shows them.
        try {

            btn_monthly.setVisibility(View.VISIBLE);
            btn_seasonal.setVisibility(View.VISIBLE);


            if (!isMeterAmi && !mStrSelectedMeterNumber.equalsIgnoreCase(
                    DBNew.getLabelText(getString(R.string.Usage_All), languageCode))
                    && !mStrSelectedMeterNumber.equalsIgnoreCase("")) {
                /* If not AMI and specific Select MeterNumber */

                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);

            } else if (isAmi && isNonAmi && (mStrSelectedMeterNumber
                    .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode))
                    || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                /* If AMI + nonAMI and meternumber are selected all */

                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);

            } else if (isAmi && !isNonAmi && (mStrSelectedMeterNumber
                    .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode))
                    || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                /* If only AMI and meternumber selected all */

                btn_hourly.setVisibility(View.VISIBLE);
                btn_daily.setVisibility(View.VISIBLE);

            } else if (!isAmi && isNonAmi
                    && (mStrSelectedMeterNumber.equalsIgnoreCase(
                    DBNew.getLabelText(getString(R.string.Usage_All), languageCode))
                    || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                /* Only Non AMI with meternumber all selected */

                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);

            } else {

                /* Otherwise hourly and daily are available */

                btn_hourly.setVisibility(View.VISIBLE);
                btn_daily.setVisibility(View.VISIBLE);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the part after the first slash, for example "a/b/c" gives "b"; a string without a
     * slash has no second part and throws ArrayIndexOutOfBoundsException.
     */
    public String getSubStr(String var) {
        String[] sp = var.split("/");
        return sp[1];

    }

    /**
     * Splits a value into steps of one fifth, computed in hundredths. For 1.23: 123 hundredths,
     * step 24.6; the loop stores 25, 50, 75 and 100 hundredths and stops at 124.6, so the result
     * is 0.25, 0.50, 0.75 and 1.00, as two-decimal text when decimalplaces is 2 and as plain
     * double text otherwise. A value of 0 returns an empty list.
     */
    public static ArrayList<String> getDoublePoints(double doublevalue, int decimalplaces){
        ArrayList<String> doubleresult = new ArrayList<String>();
        try{
            if(!doubleresult.isEmpty())
                doubleresult.clear();
            DecimalFormat df = new DecimalFormat("#0.00");
            double[] number = new double[6];
            int i = 0,limit = 0;
            if (doublevalue != 0) {
                // Working in hundredths lets each step be rounded to a whole number before it is
                // scaled back.
                double doublerangevalue = Math.round(doublevalue * 100);
                int rem = (int) (doublerangevalue % 5);
                System.out.println("rem is "+rem);
                double firstvalue = doublerangevalue / 5;
                double secondvalue = firstvalue;
                System.out.println("fraction is "+firstvalue);
                System.out.println("fraction is "+5 * firstvalue);
                // Each pass rounds the running total, stores it divided by 100 and adds the
                // unrounded step; limit ends as the number of stored values, at most the six slots
                // of number.
                while (compare (firstvalue, doublerangevalue)) {
                    firstvalue = Math.round(firstvalue);
                    number[i] = firstvalue / 100;
                    firstvalue = firstvalue + secondvalue;
                    i++;
                    limit = i;
                }

                // String.format uses the default locale, so the decimal separator in the text
                // follows the device setting.
                if (decimalplaces == 2) {
                    for (i = 0; i < limit; i++) {
                        System.out.println("number " + i + " " + number[i]);

                        String decimalformat = "%." + 2 + "f";

                        String twodeciamlvalue = String.format(decimalformat, number[i]);

                        doubleresult.add(twodeciamlvalue);
                        System.out.println("format number " + i + " "
                                + df.format(number[i]));
                    }
                }
                else{
                    for (i = 0; i < limit; i++) {
                        doubleresult.add(number[i]+"");
                    }
                }

            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return doubleresult;
    }

    /**
     * True when first is less than or equal to second; it is the loop condition in
     * getDoublePoints.
     */
    public static boolean compare(double first, double second) {
        if (first <= second)
            return true;
        else
            return false;
    }

    /**
     * Splits array into the three bucket fields by the two thresholds. With low 10 and high 20,
     * input 5, 15, 25 gives floatArray1 5,0,0, floatArray2 0,15,0 and floatArray3 0,0,25. A
     * negative value adds a zero to each list and, with non-negative thresholds, matches no other
     * branch, so every output keeps the input's length.
     */
    public void usagearray(double[] array,double currentstate1low, double currentstate1high) {
        int i;
        System.out.println("array length : " + array.length);
        List<Double> array1 = new ArrayList<Double>();
        List<Double> array2 = new ArrayList<Double>();
        List<Double> array3 = new ArrayList<Double>();
        Double a1 = 0.0, a2 = 0.0, a3 = 0.0;
        try {
            for (i = 0; i < array.length; i++) {
                // Negative readings become zeros in all three lists.
                if (array[i] < 0) {
                    array1.add(0.0);
                    array2.add(0.0);
                    array3.add(0.0);
                }
                // A value equal to the low threshold counts as low, and one equal to the high
                // threshold counts as medium.
                if (array[i] >= 0 && array[i] <= currentstate1low) {//kwh low
                    // low range values
                    array1.add(array[i]);
                    array2.add(0.0);
                    array3.add(0.0);
                } else if (array[i] > currentstate1low && array[i] <= currentstate1high) {//kwh avg

                    // medium range values
                    array1.add(0.0);
                    array2.add(array[i]);
                    array3.add(0.0);
                } else if (array[i] > currentstate1high) {
                    // high range values
                    array1.add(0.0);
                    array2.add(0.0);
                    array3.add(array[i]);
                }

            }

            // Each list is unboxed into its field; a null entry would become NaN.
            floatArray1 = new double[array1.size()];
            for (i = 0; i < array1.size(); i++) {
                Double f1 = array1.get(i);
                floatArray1[i] = (f1 != null ? f1 : Double.NaN);
            }
            floatArray2 = new double[array2.size()];
            for (i = 0; i < array2.size(); i++) {
                Double f2 = array2.get(i);
                floatArray2[i] = (f2 != null ? f2 : Double.NaN);
            }

            floatArray3 = new double[array3.size()];
            for (i = 0; i < array3.size(); i++) {
                Double f3 = array3.get(i);
                floatArray3[i] = (f3 != null ? f3 : Double.NaN);
            }
            System.out.println("array1 length : " + floatArray1.length);
            System.out.println("array2 length : " + floatArray2.length);
            System.out.println("array3 length : " + floatArray3.length);

            for (i = 0; i < array3.size(); i++) {
                System.out.println("array1 :" + floatArray1[i]);
                System.out.println("array2 :" + floatArray2[i]);
                System.out.println("array3 :" + floatArray3[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the band color for a monthly value in the current unit, using the monthly thresholds
     * held as static fields of CompareSpending_Detail_Fragment rather than this class's own. Low
     * uses a fixed RGB color, medium and high come from color resources; an input that does not
     * parse returns 0.
     */
    public int rangecolorvalue(String inputvalue) {
        int rangevale = 0;
        try{
            double usagevalue = Double.parseDouble(inputvalue);

            if (currentstate1 == 1) {//kwh
                if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangekwh) //low range values
                    rangevale = Color.rgb(1, 128, 0);
                else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangekwh && usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangekwh)//medium range values
                    rangevale = getResources().getColor(R.color.avg_usage);
                else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangekwh)//high range values
                    rangevale = getResources().getColor(R.color.high_usage);
            } else {//$
                if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangedollar) //low range values
                    rangevale = Color.rgb(1, 128, 0);
                else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangedollar && usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangedollar)//medium range values
                    rangevale = getResources().getColor(R.color.avg_usage);
                else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangedollar)//high range values
                    rangevale = getResources().getColor(R.color.high_usage);
            }
        }catch(NumberFormatException e){
            e.printStackTrace();

        }catch(Resources.NotFoundException r){
            r.printStackTrace();
        }

        return rangevale;

    }

    /**
     * Rebuilds the legend with three rows: low, average and high labels, each led by a 12dp circle
     * filled with the configured color. Labels and colors are paired by index, so a color that
     * fails to parse leaves fewer colors than labels, and the outer catch ends the loop at the
     * first row without one.
     */
    public void showrangelegend(){
        try{
            usagelegendlayout.removeAllViews();
            //getting compare icon string values
            ArrayList<String> rangeusage = new ArrayList<String>();
            ArrayList<Integer> rangecolor = new ArrayList<Integer>();
            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_LowUsage), languageCode));
            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_AverageUsage), languageCode));
            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_HighUsage), languageCode));
            //getting compare icon colour values
            try{
                rangecolor.add(Color.parseColor(low_usage));
                rangecolor.add(Color.parseColor(medium_usage));
                rangecolor.add(Color.parseColor(high_usage));

            }catch(Exception e){
                e.printStackTrace();
            }

            //setting the comparing icons and lavels as a single layout
            for (int i = 0; i < rangeusage.size(); i++) {
                LinearLayout llout = new LinearLayout(getActivity());
                llout.setOrientation(LinearLayout.HORIZONTAL);
                llout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 30));
                paramsll.gravity = Gravity.CENTER;
                llout.setLayoutParams(paramsll);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 12), Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 12));
                params.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 4);
                // The circle drawable from resources is recolored for each row before it becomes
                // that row's dot background.
                GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.circle);
                shape.setColor(rangecolor.get(i));
                ImageView iv = new ImageView(getActivity());
                iv.setBackgroundDrawable(shape);
                iv.setLayoutParams(params);
                llout.addView(iv);

                LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Label margins and text size come from dimension resources passed through
                // Constant.getPixels and setTextSize as dip and sp values.
                paramstv.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usage_range_margin_left));
                paramstv.rightMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usage_range_margin_right));
                TextView textview = new TextView(getActivity());
                textview.setLayoutParams(paramstv);
                textview.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.usage_range_text_size));
                textview.setText(rangeusage.get(i));
                llout.addView(textview);

                usagelegendlayout.addView(llout);


            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts a size in the given unit to pixels with the system display metrics rather than the
     * activity's.
     */
    int getPixels(int unit, float size) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, size, metrics);
    }

    /**
     * Shows a value as the today figure, with two decimals and the unit of the current state:
     * "12.5" becomes "12.50 CCF" in units or "$12.50" in dollars. Every band branch writes the
     * same text, so the thresholds do not change the result. An empty string, or a state pair not
     * listed, leaves the text unchanged; an unparsable value is only logged.
     */
    public void CompareValue(String todayvalue) {
        try{
            if(!todayvalue.equalsIgnoreCase("")) {
                // DecimalFormat here uses the default locale, so the decimal separator follows the
                // device.
                DecimalFormat f = new DecimalFormat("#0.00");
                Double ftvalue = Double.parseDouble(todayvalue);

                String finalvalue = f.format(ftvalue);
                if (currentstate1 == 1 && currentstate2 == 1)//kwh_hourly
                {
                    if (ftvalue <= hourlylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    } else if (ftvalue > hourlylowrangekwh && ftvalue <= hourlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    } else if (ftvalue > hourlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    }
                } else if (currentstate1 == 2 && currentstate2 == 1)//$_hourly
                {
                    if (ftvalue <= hourlylowrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    } else if (ftvalue > hourlylowrangedollar && ftvalue <= hourlyhighrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    } else if (ftvalue > hourlyhighrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    }
                } else if (currentstate1 == 1 && currentstate2 == 2)//kwh_daily
                {
                    if (ftvalue <= dailylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    } else if (ftvalue > dailylowrangekwh && ftvalue <= dailyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    } else if (ftvalue > dailyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    }
                } else if (currentstate1 == 2 && currentstate2 == 2)//$_daily
                {
                    if (ftvalue <= dailylowrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    } else if (ftvalue > dailylowrangedollar && ftvalue <= dailyhighrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    } else if (ftvalue > dailyhighrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    }
                } else if (currentstate1 == 1 && currentstate2 == 3)//kwh_monthly
                {
                    if (ftvalue <= monthlylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    } else if (ftvalue > monthlylowrangekwh && ftvalue <= monthlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    } else if (ftvalue > monthlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    }
                } else if (currentstate1 == 2 && currentstate2 == 3)//$_monthly
                {
                    if (ftvalue <= monthlylowrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    } else if (ftvalue > monthlylowrangedollar && ftvalue <= monthlyhighrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    } else if (ftvalue > monthlyhighrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    }
                } else if (currentstate1 == 2 && currentstate2 == 32)//$ seasonal
                {
                    if (ftvalue <= seasonallowrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    } else if (ftvalue > seasonallowrangedollar && ftvalue <= seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    } else if (ftvalue > seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    }
                } else if (currentstate1 == 2 && currentstate2 == 4)//$_seasonal
                {
                    if (ftvalue <= seasonallowrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    } else if (ftvalue > seasonallowrangedollar && ftvalue <= seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    } else if (ftvalue > seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText("$" + finalvalue);
                    }
                } else if (currentstate1 == 1 && currentstate2 == 32)//kwh_seasonal
                {
                    if (ftvalue <= seasonallowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    } else if (ftvalue > seasonallowrangekwh && ftvalue <= seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    } else if (ftvalue > seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    }
                } else if (currentstate1 == 1 && currentstate2 == 4)//kwh_seasonal
                {
                    if (ftvalue <= seasonallowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    } else if (ftvalue > seasonallowrangekwh && ftvalue <= seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    } else if (ftvalue > seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue + " CCF");
                    }
                }
            }
        }catch(NumberFormatException e){
            e.printStackTrace();

        }catch(Resources.NotFoundException r){
            r.printStackTrace();
        }

    }

    /**
     * Returns today's date shifted by dayscount days, formatted as MM/dd/yyyy in the
     * America/Los_Angeles zone; -1 gives yesterday as seen in that zone, which can differ from the
     * device's own date near midnight.
     */
    public static String addDaystocurrentdate(int dayscount) {
        String returndate="";
        SimpleDateFormat dateformat=null;
        Calendar calendar = Calendar.getInstance(); // creates calendar
        // Calendar.add carries over into months and years, so a shift past the end of a month
        // lands in the next month.
        calendar.add(Calendar.DATE, dayscount); // adds dayscount
        Date shiftedDate = calendar.getTime();
        System.out.println("date in local time :" + shiftedDate);

        String timeZone = "America/Los_Angeles";
        TimeZone tzByIANA = TimeZone.getTimeZone(timeZone);
        dateformat = new SimpleDateFormat("MM/dd/yyyy");
        dateformat.setTimeZone(tzByIANA);
        returndate=dateformat.format(shiftedDate);
        System.out.println("date in PST :" + returndate);
        return returndate;

    }

    /**
     * The platform delivers this only when the hosting activity handles orientation changes
     * itself; otherwise the view is rebuilt and onCreateView applies the layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();

                // Landscape uses the same fixed chart height as onCreateView.
                params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(params);

                // In graph-only view the extras, details, stats and summary are hidden; in full
                // view nothing is hidden here.
                if (!viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode))) {
                    if (viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode))) {
                        ll_chart_extras.setVisibility(View.GONE);
                        cv_usagedetails.setVisibility(View.GONE);
                        cv_usagestats.setVisibility(View.GONE);
                        rel_summarylayout.setVisibility(View.GONE);
                    }
                }
                // The content moves into scroll after the visibility changes.
                changeViewParent(scrollCompanion, scroll);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait restores a full-height chart, shows every section again and moves the
                // content back into scrollCompanion.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                li_chartlayout.setLayoutParams(params);

                ll_chart_extras.setVisibility(View.VISIBLE);
                cv_usagedetails.setVisibility(View.VISIBLE);
                cv_usagestats.setVisibility(View.VISIBLE);
                rel_summarylayout.setVisibility(View.VISIBLE);

                changeViewParent(scroll, scrollCompanion);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    // to move layout with graph
    private void changeViewParent(ViewGroup removeViewGroup, ViewGroup addViewGroup) {
        // Moves only the first child from one container to the other, hides the emptied container
        // and shows the receiving one. The child is removed before addView because a view can have
        // only one parent.
        View view = removeViewGroup.getChildAt(0);
        removeViewGroup.removeView(view);
        removeViewGroup.setVisibility(View.GONE);
        addViewGroup.setVisibility(View.VISIBLE);
        addViewGroup.addView(view);
    }
    /**
     * Draws monthly bars, labelling each bar with getMonthAbbreviation() of its month date. Any
     * exception, including a parse failure, is caught at the end, which clears the chart and shows
     * the no-data alert.
     */
    void gasusage_seasonalmonthly(final ArrayList<UsageSeasonaldataset> seasonaldata) {
        try {

            // Marks the season-by-month state, so unit toggles reload through
            // check_seasonalmonthly and CompareValue uses the seasonal thresholds.
            currentstate2=32;

            tv_period_detail.setText("");

            // Average and highest come from the first row only, with a CCF suffix in units or a $
            // prefix in dollars. An empty list throws here, before the size check, and lands in
            // the catch at the end.
            if (currentstate1 == 1) {

                tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage() + " CCF");
                tv_highest_today_detail.setText(seasonaldata.get(0).getHighest() + " CCF");

            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());

            }

            // Each draw replaces the chart: the old one is removed and a new full-size
            // CombinedChart is added, whose final local reference the selection listener below
            // captures.
            li_chartlayout.removeAllViews();
            final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
            gas_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(gas_usage_mpchart);


            if(seasonaldata.size()>0) {
                // Period label runs from the first row's month and generation date to the last
                // row's, with month numbers shown as English abbreviations.
                tv_period_detail.setText(" " + getMonthAbbreviation(seasonaldata.get(0).getMonthUsageDate().toString())
                        + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)
                        + " " + getMonthAbbreviation(seasonaldata.get(seasonaldata.size() - 1).getMonthUsageDate().toString()) + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());

                // Only non-blank totals are parsed; their maximum sizes both axes.
                List<Float> totalvalues = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {

                        totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
                    }
                }
                float maxvalue = Collections.max(totalvalues);

                // Bar values are copied from totalvalues position by position.
                List<Float> floatArray = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add((f != null ? f  : Float.NaN));

                }


                gas_usage_mpchart.setDrawValueAboveBar(true);
                gas_usage_mpchart.setDescription("");
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDrawGridBackground(false);
                gas_usage_mpchart.canScrollHorizontally(1);
                gas_usage_mpchart.getLegend().setEnabled(false);

                YAxis rightAxis = gas_usage_mpchart.getAxisRight();

                rightAxis.setDrawGridLines(false);
                // Both axes top out 10% above the largest total, so 40 gives 44, and start at 0.
                // The right axis is configured and then disabled.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(0f);

                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(false);


                YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                // Left-axis labels follow the IsDecimal flag from the meter response.
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                XAxis xAxis = gas_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                // X labels are month abbreviations, one per row; a month value outside "1" to "12"
                // gives an empty label.
                ArrayList<String> xVals = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    String monthname = getMonthAbbreviation(seasonaldata.get(i).getMonthUsageDate().toString());
                    xVals.add(i, monthname);
                }

                CombinedData data = new CombinedData(xVals);

                // The band thresholds come from the seasonal pair of the current unit, and the
                // y-axis title switches between the units and dollar captions.
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas),languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar),languageCode));

                }

                data.setValueTextSize(10f);
                gas_usage_mpchart.setData(data);
                gas_usage_mpchart.invalidate();

                gas_usage_mpchart.enableScroll();
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDoubleTapToZoomEnabled(false);

                gas_usage_mpchart.animateY(2500);

                // The number of bars visible at once comes from the usagebarnumber resource; the
                // rest are reached by scrolling.
                gas_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));

                gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                // Tapping a bar shows that row's total as the today figure and passes the bar
                // index to setDrawBarShadow.
                gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry entry, int i, Highlight highlight) {
                        gas_usage_mpchart.invalidate();

                        try {
                            CompareValue(seasonaldata.get(entry.getXIndex()).getTotalValue());
                            gas_usage_mpchart.setDrawBarShadow(true,entry.getXIndex());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onNothingSelected() {

                    }
                });



                // comparison value
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());


                // After the last row's total has been shown, the legend is rebuilt; an all-zero
                // series then clears that figure and shows the no-data alert.
                showrangelegend();
                if (maxvalue==0) {
                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }


            } else {
                tv_todayusgaevalue.setText("");
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }

        } catch (Exception e) {
            // Any failure, including a parse error or an empty list, clears the figure and the
            // chart and shows the no-data alert.
            e.printStackTrace();
            tv_todayusgaevalue.setText("");
            li_chartlayout.removeAllViews();
            GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
        }


    }



    /**
     * Draws one bar per season row, labelled with the season name and usage date and colored
     * against the seasonal thresholds of the current unit. It shares the layout of the
     * season-by-month chart but leaves currentstate2 as its caller set it, takes the visible bar
     * count from the seasonalusagebarnumber resource, and its catch swallows every exception with
     * no alert.
     */
    void gasusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
        try {

            tv_period_detail.setText("");

            if (currentstate1 == 1) {

                tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage() + " CCF");
                tv_highest_today_detail.setText(seasonaldata.get(0).getHighest() + " CCF");

            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());


            }

            li_chartlayout.removeAllViews();
            final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
            gas_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(gas_usage_mpchart);


            if(seasonaldata.size()>0) {
                // Period runs from the first row's season and date to the last row's.
                tv_period_detail.setText(" " + seasonaldata.get(0).getSeasonName()
                        + " " + seasonaldata.get(0).getUsageDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)
                        + " " + seasonaldata.get(seasonaldata.size() - 1).getSeasonName() + " " + seasonaldata.get(seasonaldata.size() - 1).getUsageDate());

                List<Float> totalvalues = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {

                        totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
                    }
                }
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add((f != null ? f  : Float.NaN));

                }


                gas_usage_mpchart.setDrawValueAboveBar(true);
                gas_usage_mpchart.setDescription("");
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDrawGridBackground(false);
                gas_usage_mpchart.getLegend().setEnabled(false);

                YAxis rightAxis = gas_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(0f);

                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(false);


                YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                XAxis xAxis = gas_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));


                ArrayList<String> xVals = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++) {

                    // Each label joins the season name and the usage date with a space.
                    String dayofmonth = seasonaldata.get(i).getSeasonName() + " " + seasonaldata.get(i).getUsageDate();
                    xVals.add(i, "" + dayofmonth);
                }

                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas),languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar),languageCode));

                }

                data.setValueTextSize(10f);
                gas_usage_mpchart.setData(data);
                gas_usage_mpchart.invalidate();

                // Visible bar count comes from the seasonalusagebarnumber resource.
                gas_usage_mpchart.setVisibleXRange(0,getResources().getInteger(R.dimen.seasonalusagebarnumber));

                gas_usage_mpchart.animateY(2500);
                gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDoubleTapToZoomEnabled(false);


                gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry entry, int i, Highlight highlight) {
                        gas_usage_mpchart.invalidate();

                        try {
                            CompareValue(seasonaldata.get(entry.getXIndex()).getTotalValue());
                            gas_usage_mpchart.setDrawBarShadow(true,entry.getXIndex());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onNothingSelected() {

                    }
                });




                // comparison value
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());


                // The legend is rebuilt after the latest season's total has been shown as the
                // today figure.
                showrangelegend();

                if (maxvalue==0) {
                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }


            } else {
                tv_todayusgaevalue.setText("");
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }

        } catch (Exception e) {

        }


    }

	/**
	 * Draws one bar per hour without temperatures. Bars are colored against the hourly thresholds
	 * of the current unit, both axes scale from the largest unit value, and the last row becomes
	 * the today figure. Only NumberFormatException and missing resources are caught here.
	 */
	void gasusage_hourly(final ArrayList<Usages_Gas_Hourly_dataset> hourlydata)
	{
		try
		{

			// Cleared first and set again only when rows exist.
			tv_period_detail.setText("");
			
			// The caption texts come from the first row's average and highest values.
			if(currentstate1 == 1 )
			{
				tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()+" CCF");
				tv_highest_today_detail.setText(hourlydata.get(0).getHighest()+" CCF");
			}
			
			if(currentstate1 == 2)
			{	
				tv_hourly_average_detail.setText("$"+hourlydata.get(0).getAverage());
				tv_highest_today_detail.setText("$"+hourlydata.get(0).getHighest());
			}

			li_chartlayout.removeAllViews();
			
			final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
			gas_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(gas_usage_mpchart);

			if (hourlydata.size() > 0)
			{
				// Hourly rows share one day, so the period label is only the first row's date.
				tv_period_detail.setText("  "+hourlydata.get(0).getUsageDate());

				List<Float> totalvalues = new ArrayList<>();

				for (int i = 0; i < hourlydata.size(); i++)
				{
					if (!hourlydata.get(i).getUnit().equalsIgnoreCase(""))
					{
						totalvalues.add(Float.parseFloat((hourlydata.get(i).getUnit())));
					}
				}

				// The largest non-blank unit sets both axis tops.
				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<>();

				for (int i = 0; i < hourlydata.size(); i++)
				{
					// Values are read from hourlydata by index, so a blank unit becomes NaN at
					// its own position.
					Float f = hourlydata.get(i).getUnit().equalsIgnoreCase("") ? null : Float.parseFloat(hourlydata.get(i).getUnit());
					floatArray.add(f != null ? f : Float.NaN);
				}

				gas_usage_mpchart.setDrawValueAboveBar(true);
				gas_usage_mpchart.setDescription("");
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDrawGridBackground(false);

				// This visible range is replaced after setData by the value of the usagebarnumber
				// resource.
				gas_usage_mpchart.setVisibleXRange(0, 6);
				gas_usage_mpchart.canScrollHorizontally(1);
				
				Legend l = gas_usage_mpchart.getLegend();
				l.setEnabled(false);
				
				YAxis rightAxis = gas_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(0);
				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				rightAxis.setEnabled(false);

				YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);

				
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				
				
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue(0);
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				XAxis xAxis = gas_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));


				ArrayList<String> xVals = new ArrayList<>();

				for (int i = 0; i < hourlydata.size(); i++)
				{
					// X labels are the raw hour strings of the rows.
					xVals.add(i, "" + hourlydata.get(i).getHourly());
				}

				CombinedData data = new CombinedData(xVals);

				if(currentstate1 == 1)
				{
					// Units use the hourly unit thresholds and the units caption; dollars use the
					// hourly dollar pair and the dollar caption.
					data.setData(generateBarData(floatArray, hourlylowrangekwh ,hourlyhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
					
				}else if(currentstate1 == 2)
				{
					data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}

				data.setValueTextSize(10f);
				
				gas_usage_mpchart.setData(data);

				gas_usage_mpchart.invalidate();
				gas_usage_mpchart.setPinchZoom(false);
				
				gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
				
				gas_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
				
				gas_usage_mpchart.animateY(2500);
				gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				
				
				// A tap shows the tapped hour's unit as the today figure, reading the row at the
				// entry's x index.
				gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
				{
					@Override
					public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
					{
						gas_usage_mpchart.invalidate();

						try
						{
							CompareValue(hourlydata.get(e.getXIndex()).getUnit());
							gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected()
					{

					}
				});

				// The latest hour becomes the today figure when the chart opens.
				CompareValue(hourlydata.get(hourlydata.size()-1).getUnit());
				showrangelegend();
				// If every hour is zero, the figure is cleared and the no-data alert is shown.
				if (maxvalue == 0.0)
				{
					tv_todayusgaevalue.setText("");
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode) , DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}

			} else {
				// An empty list shows the service-unavailable alert; the blank chart added above
				// stays in place.
				tv_todayusgaevalue.setText("");
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.Common_Service_Unavailable),
						languageCode));
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		

	}

	/**
	 * Draws one bar per day without temperatures, labelled MM/dd and colored against the daily
	 * thresholds of the current unit. The period spans the first and last row dates, and the last
	 * day becomes the today figure.
	 */
	void gasusage_daily(final ArrayList<Usages_Gas_Dailydataset> dailydata)
	{
		
		try
		{
			tv_period_detail.setText("");
			if(currentstate1 == 1 )
			{
				tv_hourly_average_detail.setText(dailydata.get(0).getAverage()+" CCF");
				tv_highest_today_detail.setText(dailydata.get(0).getHighest()+" CCF");
			}
			
			if(currentstate1 == 2)
			{	
				tv_hourly_average_detail.setText("$"+dailydata.get(0).getAverage());
				tv_highest_today_detail.setText("$"+dailydata.get(0).getHighest());
			}
			
			li_chartlayout.removeAllViews();
			
			final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
			gas_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(gas_usage_mpchart);

			if (dailydata.size() > 0)
			{
				tv_period_detail.setText(" "+dailydata.get(0).getUsageDate()+" "+DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) +" "+ dailydata.get(dailydata.size()-1).getUsageDate());
				
				// Only non-blank totals are parsed; their maximum sizes both axes.
				List<Float> totalvalues = new ArrayList<>();

				for (int i = 0; i < dailydata.size(); i++)
				{
					if (!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))
					{
						totalvalues.add(Float.parseFloat((dailydata.get(i).getTotalValue())));
					}
				}

				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<>();

				// Bar values are copied from totalvalues position by position.
				for (int i = 0; i < dailydata.size(); i++)
				{
					Float f = totalvalues.get(i);
					floatArray.add(f != null ? f : Float.NaN);
				}

				gas_usage_mpchart.setDrawValueAboveBar(true);
				gas_usage_mpchart.setDescription("");
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDrawGridBackground(false);

				Legend l = gas_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = gas_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(0);
				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				rightAxis.setEnabled(false);

				YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				
				
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue(0);
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				XAxis xAxis = gas_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				ArrayList<String> xVals = new ArrayList<>();

				for (int i = 0; i < dailydata.size(); i++)
				{
					// A date in MM/dd/yyyy form keeps its first five characters, the MM/dd part; a
					// blank date stays blank.
					String dayofmonth = dailydata.get(i).getUsageDate();
					if (!dayofmonth.equalsIgnoreCase("")) {
						dayofmonth = dayofmonth.substring(0, 5);
					}
					xVals.add(i, "" + dayofmonth);
				}

				CombinedData data = new CombinedData(xVals);
				

				if(currentstate1 == 1)
				{
					// The daily thresholds of the current unit decide each bar's color.
					data.setData(generateBarData(floatArray, dailylowrangekwh, dailyhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
					
				}else if(currentstate1 == 2)
				{
					data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}

				data.setValueTextSize(10f);

				gas_usage_mpchart.setData(data);

				
				gas_usage_mpchart.invalidate();
				gas_usage_mpchart.setPinchZoom(false);
				
				gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
				gas_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
				
				gas_usage_mpchart.animateY(2500);
				gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
				{
					@Override
					public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
					{
						gas_usage_mpchart.invalidate();

						try
						{
							CompareValue(dailydata.get(e.getXIndex()).getTotalValue());
							gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected()
					{

					}
				});

					// The latest day becomes the today figure, then the legend is rebuilt.
					CompareValue(dailydata.get(dailydata.size()-1).getTotalValue());
					showrangelegend();
				if (maxvalue == 0.0)
				{
					tv_todayusgaevalue.setText("");
					
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode) , DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}

			} else {
				tv_todayusgaevalue.setText("");
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.Common_Service_Unavailable),
						languageCode));
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}  catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		
	}

	/**
	 * Draws hourly bars with a temperature line on the right axis. Blank temperatures are first
	 * replaced in the caller's rows, which are the same objects usagehourlydata holds; the
	 * placeholder parses to -21, which generateLineData plots as -1, below the right axis minimum
	 * of 0. Bars use the left axis scaled from the largest unit, the line uses the right axis
	 * scaled from the highest temperature.
	 */
	void gasusage_weather_hourly(final ArrayList<Usages_Gas_Hourly_dataset> hourlydata)
	{
		try
		{
			tv_period_detail.setText("");
			if(currentstate1 == 1 )
			{
				tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()+" CCF");
				tv_highest_today_detail.setText(hourlydata.get(0).getHighest()+" CCF");
			}
			
			if(currentstate1 == 2)
			{	
				tv_hourly_average_detail.setText("$"+hourlydata.get(0).getAverage());
				tv_highest_today_detail.setText("$"+hourlydata.get(0).getHighest());
			}
			
			li_chartlayout.removeAllViews();
			
			final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
			gas_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(gas_usage_mpchart);
			boolean emptyData=false;
			// missing temperatures get a placeholder so every hour has a line point
			for(int i=0;i<hourlydata.size();i++)
			{
				if(hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase(""))
					hourlydata.get(i).setHigh_fahrenheit("-21*F");
			}
			
			// emptyData stays false, so the row count alone decides this branch.
			if (hourlydata.size() > 0 && emptyData==false)
			{
				tv_period_detail.setText("  "+hourlydata.get(0).getUsageDate());

				// values collects the bucket fields left by the last usagearray call.
				List<double[]> values = new ArrayList<double[]>();

				List<Float> totalvalues = new ArrayList<>();

				for (int i = 0; i < hourlydata.size(); i++)
				{
					if (!hourlydata.get(i).getUnit().equalsIgnoreCase(""))
					{
						totalvalues.add(Float.parseFloat((hourlydata.get(i).getUnit())));
					}
				}

				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<>();

				List<Float> MaxTempvalues = new ArrayList<>();

				ArrayList<String> MaxTempArray = new ArrayList<>();
				
				for (int i = 0; i < hourlydata.size(); i++)
				{
					Float f = hourlydata.get(i).getUnit().equalsIgnoreCase("") ? null : Float.parseFloat(hourlydata.get(i).getUnit());
					floatArray.add(f != null ? f : Float.NaN);

					if (!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
					{
						MaxTempArray.add(hourlydata.get(i).getHigh_fahrenheit().toString());
						// Each temperature drops its last two characters, the unit suffix, before
						// parsing; the placeholder "-21*F" becomes -21.
						MaxTempvalues.add(Float.parseFloat(hourlydata.get(i).getHigh_fahrenheit().substring(0,hourlydata.get(i).getHigh_fahrenheit().length() - 2)));
					}
				}

				float bar_max = Collections.max(totalvalues);

				// Right axis top is 10% above the highest temperature, so 80 gives 88.
				float temp_line_max = Collections.max(MaxTempvalues);

				gas_usage_mpchart.setDrawValueAboveBar(true);
				gas_usage_mpchart.setDescription("");
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDrawGridBackground(false);

				gas_usage_mpchart.setVisibleXRange(0, 6);
				gas_usage_mpchart.canScrollHorizontally(4);
				
				Legend l = gas_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = gas_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
				rightAxis.setAxisMinValue(0f);
				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				rightAxis.setEnabled(true);

				YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				
				
				// Left axis top is 10% above the largest hourly unit, independent of the
				// temperature scale.
				leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
				leftAxis.setAxisMinValue(0f);
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				XAxis xAxis = gas_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				
				
				ArrayList<String> xVals = new ArrayList<>();

				for (int i = 0; i < hourlydata.size(); i++)
				{
					xVals.add(i, "" + hourlydata.get(i).getHourly());
				}

				CombinedData data = new CombinedData(xVals);

				System.out.println("hourlylowrangedollar : "+ hourlylowrangedollar + " !!!@@ hourlylowrangedollar : "+hourlyhighrangedollar);
				
				values.add(floatArray1);
				values.add(floatArray2);
				values.add(floatArray3);

				// CombinedData keeps bar and line data in separate slots, so setting both leaves
				// the bars and the temperature line in one chart.
				if(currentstate1 == 1)
				{
					data.setData(generateBarData(floatArray, hourlylowrangekwh ,hourlyhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
					data.setData(generateLineData(MaxTempvalues));
					
				}else if(currentstate1 == 2)
				{
					data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
					data.setData(generateLineData(MaxTempvalues));
				}

				data.setValueTextSize(10f);

				gas_usage_mpchart.setData(data);

				gas_usage_mpchart.invalidate();
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
				// Scrolling stays on so hours beyond the visible bar count can be reached.
				gas_usage_mpchart.enableScroll();
				gas_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
				gas_usage_mpchart.animateY(2500);
				gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
				{
					@Override
					public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
					{
						gas_usage_mpchart.invalidate();

						try
						{
							CompareValue(hourlydata.get(e.getXIndex()).getUnit());
							gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected()
					{

					}
				});

				// MaxTempArray has one entry per row, since every blank temperature was replaced
				// above, so this index is the last row.
				CompareValue(hourlydata.get(MaxTempArray.size()-1).getUnit());
				showrangelegend();
				if (maxvalue == 0.0)
				{
					tv_todayusgaevalue.setText("");
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode) , DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}

			} else {
				// With no rows this branch shows the alert, falls back to the plain hourly chart
				// and unchecks the switch.
				tv_todayusgaevalue.setText("");
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.Common_Service_Unavailable),
						languageCode));
				// fall back to the plain hourly chart and uncheck the weather switch
				gasusage_hourly(hourlydata);
				sw_weather_overlay.setChecked(false);
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}  catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		


	}

    /**
     * Draws daily bars with a temperature line. It follows gasusage_weather_hourly step for step
     * but uses daily totals, the daily thresholds and MM/dd labels, and keeps the temperature
     * strings in an array sized by the count of non-blank totals.
     */
    void gasusage_weather_daily( final ArrayList<Usages_Gas_Dailydataset> dailydata)
    {
        try
        {
            tv_period_detail.setText("");
            if (currentstate1 == 1) {
                tv_hourly_average_detail.setText(dailydata.get(0).getAverage()
                        + " CCF");
                tv_highest_today_detail.setText(dailydata.get(0).getHighest()
                        + " CCF");
            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$"+dailydata.get(0).getAverage());
                tv_highest_today_detail.setText("$"+dailydata.get(0).getHighest());
            }
            li_chartlayout.removeAllViews();
            final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            gas_usage_mpchart.setLayoutParams(params);
            li_chartlayout.addView(gas_usage_mpchart);
            boolean emptyData=false;
            // Blank temperatures get the same placeholder as in the hourly weather chart, changing
            // the caller's rows.
            for(int i =0;i<dailydata.size();i++)
            {
                if(dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")){
                    dailydata.get(i).setHigh_fahrenheit("-21*F");
                }
            }
            if(dailydata.size()>0 && emptyData==false){

                tv_period_detail.setText(" " +
                        dailydata.get(0).getUsageDate()
                        + " "
                        +DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)+" "+dailydata.get(dailydata.size()-1).getUsageDate());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int j = 0; j < dailydata.size(); j++) {
                    if(!dailydata.get(j).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat((dailydata.get(j).getTotalValue())));
                }
                float maxvalue =Collections.max(totalvalues) ;
                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = new ArrayList<Float>();
                String[] MaxTempArray = new String[totalvalues.size()];
                for (int j = 0; j < dailydata.size(); j++) {
                    // Bar values are copied from totalvalues position by position.
                    Float value = totalvalues.get(j);
                    floatArray.add(((value == null) ? Float.NaN : value));
                    if(!dailydata.get(j).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
                    {
                        MaxTempArray[j]=dailydata.get(j).getHigh_fahrenheit().toString();
                        // strip the two-character unit suffix before parsing the temperature
                        MaxTempvalues.add(Float.parseFloat(dailydata.get(j).getHigh_fahrenheit().substring(0,dailydata.get(j).getHigh_fahrenheit().length()-2)));
                    }
                }
                float bar_max = Collections.max(totalvalues) ;
                float temp_line_max=Collections.max(MaxTempvalues);
                gas_usage_mpchart
                        .setDrawValueAboveBar(true);
                gas_usage_mpchart.setDescription("");
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDrawGridBackground(false);
                gas_usage_mpchart.canScrollHorizontally(1);
                Legend l = gas_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = gas_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // Right axis top is 10% above the highest daily temperature and starts at 0.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(0f);
                rightAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                rightAxis.setEnabled(true);
                YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
                leftAxis.setAxisMinValue(0f);
                leftAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                XAxis xAxis = gas_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                ArrayList<String> xVals = new ArrayList<String>();
                for (int j = 0; j < (dailydata.size()); j++) {
                    String dayofmonth=dailydata.get(j).getUsageDate();
                    if(!dayofmonth.equalsIgnoreCase("")){
                        dayofmonth=dayofmonth.substring(0, 5);
                    }
                    xVals.add(j, ("" + dayofmonth));
                }
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    // Bars use the daily thresholds of the current unit, then the temperature line
                    // is added to the same data.
                    data.setData(generateBarData(floatArray,dailylowrangekwh,dailyhighrangekwh,""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
                    data.setData(generateLineData(MaxTempvalues));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray,dailylowrangedollar,dailyhighrangedollar,""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                    data.setData(generateLineData(MaxTempvalues));
                }
                data.setValueTextSize(10f);
                gas_usage_mpchart.setData(data);
                gas_usage_mpchart.invalidate();
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
                gas_usage_mpchart.enableScroll();
                gas_usage_mpchart.setVisibleXRange(0f, getResources().getInteger(R.dimen.usagebarnumber));
                gas_usage_mpchart.animateY(2500);
                gas_usage_mpchart.animateX(2500,
                        Easing.EasingOption.EaseInOutQuart);
                gas_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, int i, Highlight highlight) {

                                gas_usage_mpchart.invalidate();
                                try {
                                    CompareValue(dailydata.get(
                                            e.getXIndex()).getTotalValue());
                                    gas_usage_mpchart.setDrawBarShadow(true,
                                            e.getXIndex());
                                } catch (Exception e1) {

                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                            }
                        });
                // The latest day becomes the today figure before the legend is rebuilt.
                CompareValue(dailydata.get(
                        dailydata.size()-1).getTotalValue());
                showrangelegend();
                if(maxvalue==0) {
                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(
                            getActivity(),
                            DBNew.getLabelText(
                                    getString(R.string.Common_Message),
                                    languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),
                                    languageCode), 1,
                            DBNew.getLabelText(
                                    getString(R.string.Common_OK),
                                    languageCode), "");
                }
            }
            else{
                tv_todayusgaevalue.setText("");
                Constant.showAlert(
                        getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),
                                languageCode));
                // With no rows this branch falls back to the plain daily chart and unchecks the
                // switch.
                gasusage_daily(dailydata);
                sw_weather_overlay.setChecked(false);

            }

        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
        catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Draws one bar per month, labelled with the localized month names from setMonth and colored
     * against the monthly thresholds of the current unit. A blank total becomes NaN, which
     * generateBarData plots as -1. An empty list shows the data-not-available message rather than
     * the service-unavailable one used by the other periods.
     */
    void gasusage_monthly( final ArrayList<Usages_Gas_Monthly_dataset> monthlydata)
    {
        try
        {
            tv_period_detail.setText("");
            if (currentstate1 == 1) {
                tv_hourly_average_detail.setText(monthlydata.get(0).getAverage()
                        + " CCF");
                tv_highest_today_detail.setText(monthlydata.get(0).getHighest()
                        + " CCF");
            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$"+monthlydata.get(0).getAverage());
                tv_highest_today_detail.setText("$"+monthlydata.get(0).getHighest());
            }
            li_chartlayout.removeAllViews();
            final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            gas_usage_mpchart.setLayoutParams(params);
            li_chartlayout.addView(gas_usage_mpchart);
            if(monthlydata.size()>0){
                // Period runs from the first row's month and year to the last row's, with
                // localized month names.
                tv_period_detail.setText(" " +
                        setMonth(monthlydata.get(0).getMonth())
                        + " "
                        + monthlydata.get(0).getYear()
                        +" "+DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)+" "+setMonth(monthlydata.get(monthlydata.size()-1).getMonth())
                        + " "
                        + monthlydata.get(monthlydata.size()-1).getYear());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int j = 0; j < monthlydata.size(); j++) {
                    if(!monthlydata.get(j).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat((monthlydata.get(j).getTotalValue())));
                }
                float maxvalue =Collections.max(totalvalues) ;
                List<Float> floatArray = new ArrayList<Float>();
                for (int j = 0; j < monthlydata.size(); j++) {
                    // Values are read from the rows by index, so a blank total stays at its own
                    // position as NaN.
                    Float value = monthlydata.get(j).getTotalValue().equalsIgnoreCase("") ? null : Float.valueOf(Float.parseFloat(monthlydata.get(j).getTotalValue()));
                    floatArray.add(((value == null) ? Float.NaN : value));
                }
                gas_usage_mpchart
                        .setDrawValueAboveBar(true);
                gas_usage_mpchart.setDescription("");
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDrawGridBackground(false);
                gas_usage_mpchart.canScrollHorizontally(1);
                Legend l = gas_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = gas_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setEnabled(false);
                rightAxis.setAxisMinValue(0f);
                rightAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                rightAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                // Left axis top is 10% above the largest monthly total; the right axis is
                // disabled.
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);
                leftAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                XAxis xAxis = gas_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                ArrayList<String> xVals = new ArrayList<String>();
                for (int j = 0; j < (monthlydata.size()); j++) {

                    // Labels go through setMonth, so a month text holding an English abbreviation
                    // is replaced by its localized label.
                    xVals.add(j, ("" + setMonth(monthlydata.get(j).getMonth())));
                }
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray,monthlylowrangekwh,monthlyhighrangekwh,""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray,monthlylowrangedollar,monthlyhighrangedollar,""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }
                data.setValueTextSize(10f);
                gas_usage_mpchart.setData(data);
                gas_usage_mpchart.invalidate();
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
                gas_usage_mpchart.setVisibleXRange(0f, getResources().getInteger(R.dimen.usagebarnumber));
                gas_usage_mpchart.animateY(2500);
                gas_usage_mpchart.animateX(2500,
                        Easing.EasingOption.EaseInOutQuart);
                gas_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, int i, Highlight highlight) {

                                gas_usage_mpchart.invalidate();
                                try {
                                    CompareValue(monthlydata.get(
                                            e.getXIndex()).getTotalValue());
                                    gas_usage_mpchart.setDrawBarShadow(true,
                                            e.getXIndex());
                                } catch (Exception e1) {

                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                            }
                        });
                // The latest month becomes the today figure when the chart opens.
                CompareValue(monthlydata.get(
                        monthlydata.size()-1).getTotalValue());
                showrangelegend();
                if(maxvalue==0) {
                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(
                            getActivity(),
                            DBNew.getLabelText(
                                    getString(R.string.Common_Message),
                                    languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),
                                    languageCode), 1,
                            DBNew.getLabelText(
                                    getString(R.string.Common_OK),
                                    languageCode), "");

                }
            }
            else{
                tv_todayusgaevalue.setText("");
                GlobalAccess.showAlert(
                        getActivity(),
                        DBNew.getLabelText(
                                getString(R.string.Common_Message),
                                languageCode), DBNew.getLabelText(getString(R.string.Common_DataNotAvailable),
                                languageCode), 1,
                        DBNew.getLabelText(
                                getString(R.string.Common_OK),
                                languageCode), "");

            }
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
        catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Reads cached hourly rows when Isdataupdated("UGH") is false and the cache has rows for this
     * account and unit; otherwise it starts loadhourlytask with an empty date. Cached rows fill
     * only the date, hour and unit, from columns 2, 1 and 3.
     */
    void check_hourly()
    {
        try {
            Cursor usagecursor = null;
            boolean isdataupdate = globalvariables.Isdataupdated("UGH");
            if (!isdataupdate) {
                usagecursor = DBNew.getgasusage_hourlyData(accountnumber,
                        currentstate1);
                ArrayList<Usages_Gas_Hourly_dataset> hourlydata = new ArrayList<Usages_Gas_Hourly_dataset>();
                if (usagecursor.getCount() > 0) {
                    if (usagecursor.moveToFirst()) {
                        do {
                            Usages_Gas_Hourly_dataset usagedataset = new Usages_Gas_Hourly_dataset();
                            usagedataset.setUsageDate(usagecursor.getString(2));
                            usagedataset.setHourly(usagecursor.getString(1));
                            usagedataset.setUnit(usagecursor.getString(3));
                            hourlydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    // The cursor is closed on each path before anything is drawn or loaded.
                    usagecursor.close();
                    boolean weatherdata=false;
                    //check the weather data is available or not
                    if (hourlydata.size() > 0) {
                        for (int k = 0; k < hourlydata.size(); k++) {
                            if(hourlydata.get(k).getHigh_fahrenheit().toString()!=null && !hourlydata.get(k).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
                            {
                                weatherdata=true;
                                break;
                            }
                        }
                    }
                    if(weatherdata==false)
                    {
                        rel_gas_weather.setVisibility(View.GONE);
                        gasusage_hourly(hourlydata);
                    }
                    else
                    {
                        if(sw_weather_overlay.isChecked()==false)
                        {
                            gasusage_hourly(hourlydata);
                        }
                        else
                        {
                            gasusage_weather_hourly(hourlydata);
                        }
                    }

                } else {
                    // An empty cache falls through to the network load.
                    usagecursor.close();

                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadhourlytask task = new loadhourlytask();
                        task.applicationContext = getActivity();
                        task.execute("");
                    } else {

                        globalvariables.Networkalertmessage(getActivity());
                    }
                }

            } else {

                // When the update flag is set, the cache is skipped and fresh rows are requested.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadhourlytask task = new loadhourlytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same flow as check_hourly with the "UGD" key, the daily cache (date in column 1, total in
     * column 2) and loaddailytask.
     */
    void check_daily()
    {
        try {
            Cursor usagecursor = null;
            boolean isdataupdate = globalvariables.Isdataupdated("UGD");
            if (!isdataupdate) {
                usagecursor = DBNew.getgasusage_dailyData(accountnumber,
                        currentstate1);
                ArrayList<Usages_Gas_Dailydataset> dailydata = new ArrayList<Usages_Gas_Dailydataset>();
                if (usagecursor.getCount() > 0) {
                    if (usagecursor.moveToFirst()) {
                        do {
                            Usages_Gas_Dailydataset usagedataset = new Usages_Gas_Dailydataset();
                            usagedataset.setUsageDate(usagecursor.getString(1));
                            usagedataset.setTotalValue(usagecursor.getString(2));
                            dailydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    usagecursor.close();
                    boolean weatherdata=false;
                    //check the weather data is available or not
                    if (dailydata.size() > 0) {
                        for (int k = 0; k < dailydata.size(); k++) {
                            if(dailydata.get(k).getHigh_fahrenheit().toString()!=null && !dailydata.get(k).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
                            {
                                weatherdata=true;
                                break;
                            }
                        }
                    }
                    // Without temperatures the weather area is hidden and the plain daily chart
                    // drawn; otherwise the switch decides.
                    if(weatherdata==false)
                    {
                        rel_gas_weather.setVisibility(View.GONE);
                        gasusage_daily(dailydata);
                    }
                    else
                    {
                        if(sw_weather_overlay.isChecked()==false)
                        {
                            gasusage_daily(dailydata);
                        }
                        else
                        {
                            gasusage_weather_daily(dailydata);
                        }
                    }

                } else {
                    usagecursor.close();

                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loaddailytask task = new loaddailytask();
                        task.applicationContext = getActivity();
                        task.execute("");
                    } else {

                        globalvariables.Networkalertmessage(getActivity());
                    }
                }

            } else {

                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loaddailytask task = new loaddailytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Monthly counterpart using the "UGM" key: cached rows (year, month and total in columns 1 to
     * 3) go straight to gasusage_monthly, since monthly has no weather view; otherwise
     * loadmonthlytask runs.
     */
    void check_monthly()
    {
        try {
            Cursor usagecursor = null;
            boolean isdataupdate = globalvariables.Isdataupdated("UGM");
            if (!isdataupdate) {
                usagecursor = DBNew.getgasusage_monthlyData(accountnumber,
                        currentstate1);
                ArrayList<Usages_Gas_Monthly_dataset> monthlydata = new ArrayList<Usages_Gas_Monthly_dataset>();
                if (usagecursor.getCount() > 0) {
                    if (usagecursor.moveToFirst()) {
                        do {
                            Usages_Gas_Monthly_dataset usagedataset = new Usages_Gas_Monthly_dataset();
                            usagedataset.setYear(usagecursor.getString(1));
                            usagedataset.setMonth(usagecursor.getString(2));
                            usagedataset.setTotalValue(usagecursor.getString(3));
                            monthlydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    usagecursor.close();

                    gasusage_monthly(monthlydata);

                } else {
                    usagecursor.close();

                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadmonthlytask task = new loadmonthlytask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {

                        globalvariables.Networkalertmessage(getActivity());
                    }
                }

            } else {

                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadmonthlytask task = new loadmonthlytask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Seasonal counterpart using the "UGS" key; cached rows carry season name and total. A network
     * load asks for season "0" with an empty year, which loadseasonaltask treats as the
     * all-seasons view.
     */
    void check_seasonal()
	{
		try
		{
			boolean isdataupdate = globalvariables.Isdataupdated("UGS");
			if (!isdataupdate) 
			{
				Cursor usagecursor = DBNew.getgasusage_SeasonalData(accountnumber, currentstate1);
				ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();
				if (usagecursor.getCount() > 0) {
					if (usagecursor.moveToFirst()) 
					{
						do 
						{
							UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
							usagedataset.setSeasonName(usagecursor.getString(1));
							usagedataset.setTotalValue(usagecursor.getString(2));
							seasoanldata.add(usagedataset);
						} while (usagecursor.moveToNext());
					}
					usagecursor.close();
					gasusage_seasonal(seasoanldata);
				} else {
					usagecursor.close();
					if (globalvariables.haveNetworkConnection(getActivity())) 
					{
						loadseasonaltask task=new loadseasonaltask();
						task.applicationContext = getActivity();
						task.execute("0","");
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			} else 
			{
				if (globalvariables.haveNetworkConnection(getActivity())) 
				{
					loadseasonaltask task=new loadseasonaltask();
					task.applicationContext = getActivity();
					task.execute("0","");
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Reloads the season-by-month rows from the network with the season and year of the last
	 * seasonal load; both branches of the update check start the same load, and the cache is not
	 * read here.
	 */
	void check_seasonalmonthly()
	{
		try
		{
			boolean isdataupdate = globalvariables.Isdataupdated("UGS");
			if(!isdataupdate)
			{
				if (globalvariables.haveNetworkConnection(getActivity())) 
				{
					loadseasonaltask task=new loadseasonaltask();
					task.applicationContext = getActivity();
					task.execute(selectedseason, selectedyear);
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}else
			{
				if (globalvariables.haveNetworkConnection(getActivity())) 
				{
					loadseasonaltask task=new loadseasonaltask();
					task.applicationContext = getActivity();
					task.execute(selectedseason, selectedyear);
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Maps "1" to "12" to English abbreviations; anything else, such as "01", yields an empty
	 * string, and a null input is caught and also yields an empty string.
	 */
	private String getMonthAbbreviation(String month)
	{
		String monthname = "";
		try{
		
			if(month.equalsIgnoreCase("1"))
			{
				monthname = "Jan";
			}else if(month.equalsIgnoreCase("2"))
			{
				monthname = "Feb";
			}else if(month.equalsIgnoreCase("3"))
			{
				monthname = "Mar";
			}else if(month.equalsIgnoreCase("4"))
			{
				monthname = "Apr";
			}else if(month.equalsIgnoreCase("5"))
			{
				monthname = "May";
			}else if(month.equalsIgnoreCase("6"))
			{
				monthname = "Jun";
			}else if(month.equalsIgnoreCase("7"))
			{
				monthname = "Jul";
			}else if(month.equalsIgnoreCase("8"))
			{
				monthname = "Aug";
			}else if(month.equalsIgnoreCase("9"))
			{
				monthname = "Sep";
			}else if(month.equalsIgnoreCase("10"))
			{
				monthname = "Oct";
			}else if(month.equalsIgnoreCase("11"))
			{
				monthname = "Nov";
			}else if(month.equalsIgnoreCase("12"))
			{
				monthname = "Dec";
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return monthname;
	}
	/**
	 * Encodes a bitmap as PNG and returns it as Base64 text; the quality argument has no effect
	 * for PNG, and the DEFAULT flag inserts line breaks into the output.
	 */
	public String BitMapToString(Bitmap bitmap)
	{
	     ByteArrayOutputStream baos = new ByteArrayOutputStream();
	     bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);        
	     String temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	     return temp;
	}
	/**
	 * Builds the single bar data set for a chart. Each positive value is rounded to two decimals
	 * through text, so 3.456 becomes 3.46; zero, negatives and NaN become a -1 entry at their
	 * index. Colors follow the bands: 0 up to max1 low, up to max2 medium, above max2 high; NaN
	 * matches no band and keeps color 0. Bars depend on the left axis, value labels are off, and
	 * bar spacing is 60%.
	 */
	private BarData generateBarData(List<Float> floatArray,double max1,double max2,String ylabel) 
	{
		// Colors are read again on every build, so a color config that arrives after onCreateView
		// still applies.
		setColorDataset();
		List<Float> totalvalues=new ArrayList<Float>();
		BarData d=null;
		try
		{
		
		int[] barColorArray=new int[floatArray.size()];
		// Locale.US keeps the decimal point as '.', so Float.parseFloat can read the formatted
		// text back.
		DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
		for(int i = 0; i < floatArray.size(); i++)
		{
			if(!floatArray.get(i).toString().equalsIgnoreCase(""))
			{
				totalvalues.add(floatArray.get(i));
			}
		}
		gas_usage_mpchart.getLegend().setEnabled(false);
	  	d = new BarData();
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		 for(int index = 0; index < floatArray.size(); index++)
		 {
			if (floatArray.get(index) > 0) {
				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(index).toString())));
				// A value that rounds to 0.00 gets no entry at all.
				if(usagevalue>0.0){
		        yVals1.add(new BarEntry(usagevalue, index));
				}
			} else 
			{
			    // Non-positive and NaN values are kept as -1 so their index still has an entry.
			    yVals1.add(new BarEntry(-1, index));

			}
			try
			{
				// Both bounds are inclusive on their upper side: a value equal to max1 is low and
				// one equal to max2 is medium.
				if (floatArray.get(index)>=0 && floatArray.get(index)<=max1)  
				{
					
					barColorArray[index] = Color.parseColor(low_usage);

				}else if(floatArray.get(index)>max1 && floatArray.get(index)<=max2)
				{
					
					barColorArray[index] = Color.parseColor(medium_usage);

				}else if(floatArray.get(index)>max2)
				{
				
					barColorArray[index] = Color.parseColor(high_usage);

				}
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		 }
		 
		BarDataSet set = new BarDataSet(yVals1,ylabel);
		set.setDrawValues(false);
		set.setColors(barColorArray);
		set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray)); // styling, ...
		set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));// styling, ...
		set.setBarSpacePercent(60f);
		d.addDataSet(set);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return d;
	}
	/**
	 * Builds the temperature line for the right axis. Positive temperatures are rounded to two
	 * decimals through Locale.US text; zero and negatives become -1. The data set shows its value
	 * labels and passes urltobitmap, the Base64 weather icons of the last loaded rows, to
	 * setAnnotationIcons.
	 */
	private LineData generateLineData(List<Float> temp_array) 
	{
		List<Float> totalvalues=new ArrayList<Float>();
		DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
		LineData d=null;
		try
		{
		for(int i = 0; i < temp_array.size(); i++)
		{
			totalvalues.add(temp_array.get(i));
		}
		float[] floatArray = new float[totalvalues.size()];
		for(int i = 0; i < temp_array.size(); i++)
		{
			Float f = totalvalues.get(i); 
		    floatArray[i] = (f != null ? f : Float.NaN);
		}
		gas_usage_mpchart.getLegend().setEnabled(false);
	  	 d = new LineData();
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		 for(int index = 0; index < floatArray.length; index++)
		 { 
			 // The comparison reads the unboxed copy, while the rounded text is built from the
			 // original list entry at the same index.
			 if(floatArray[index]>0){
				 float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(index).toString())));
				 if(usagevalue>0.0){
					 yVals1.add(new Entry(usagevalue,index));
				 }
			 } else{
				 yVals1.add(new Entry(-1,index));
			 }
		 }

		LineDataSet set = new LineDataSet(yVals1, "");
		set.setColor(Color.rgb(0, 0, 0));
		set.setLineWidth(1f);
		set.setAnnotationIcons(urltobitmap);
		set.setCircleColor(Color.rgb(100, 100, 255));
		set.setCircleSize(3f);
		set.setFillColor(Color.rgb(100,100, 255));
		set.setDrawValues(true);
		set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray)); // styling, ...
		set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));// styling, ...
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);
		d.addDataSet(set);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return d;
	}
	
	/**
	 * Highlights the daily button, dims the other three and sets the average caption to the daily
	 * label.
	 */
	private void button_daily_selected() 
	{
		try{
		tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_DailyAverage), languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Highlights the monthly button, dims the other three and sets the average caption to the
	 * monthly label.
	 */
	private void button_monthly_selected() 
	{
		try{
		tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_MonthlyAverage), languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Highlights the hourly button, dims the other three and sets the average caption to the
	 * hourly label.
	 */
	private void button_hourly_selected() 
	{
		try{
		tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_HourlyAverage), languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Highlights the seasonal button, dims the other three and sets the average caption to the
	 * seasonal label.
	 */
	private void button_seasonal_selected() 
	{

		try{
		tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_SeasonalAverage), languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
		btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Styles the unit toggle for dollars. When units are disabled the dollar button stands alone
	 * with a fully rounded shape; otherwise it takes the filled left half and the units button the
	 * blank right half.
	 */
	private void button_dollar_selected() 
	{
		try{
		if(!ccf){
			btn_dollar_arrow.setBackgroundResource(R.drawable.roundfilledshape);
			btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		}else
		{
			btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
			btn_kWh_arrow.setBackgroundResource(R.drawable.rightblankshape);
			btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
			btn_kWh_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Styles the unit toggle for units. When dollars are disabled the units button stands alone
	 * with a fully rounded shape; otherwise it takes the filled right half and the dollar button
	 * the blank left half.
	 */
	private void button_kwh_selected() 
	{
		try{
		if(!dollar){
			btn_kWh_arrow.setBackgroundResource(R.drawable.roundfilledshape);
			btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		}else{
			btn_kWh_arrow.setBackgroundResource(R.drawable.rightfilledshape);
			btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
			btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
			btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the gas feature flags and removes disabled buttons from their parents. A missing unit
	 * forces currentstate1 to the other unit; with both missing, the later check leaves it at 2.
	 * The projected-usage block follows the ProjectUsage flag.
	 */
	private void setHideShow()
	{
		try{
		dollar=DBNew.getFeatureShowStatus("Gas.$");
		ccf=DBNew.getFeatureShowStatus("Gas.CCF");
		hourly=DBNew.getFeatureShowStatus("Gas.Hourly");
		daily=DBNew.getFeatureShowStatus("Gas.Daily");
		monthly=DBNew.getFeatureShowStatus("Gas.Monthly");
		seasonal=DBNew.getFeatureShowStatus("Gas.Seasonal");
		if(dollar!=true){
			// Without dollars the chart must use units.
			ViewParent layout = btn_dollar_arrow.getParent();
			((ViewGroup) layout).removeView(btn_dollar_arrow);currentstate1=1;
		}
		if(ccf!=true){
			// Without units the chart must use dollars.
			ViewParent layout = btn_kWh_arrow.getParent();
			 ((ViewGroup) layout).removeView(btn_kWh_arrow);currentstate1=2;
		}
		if(hourly!=true){
			ViewParent layout = btn_hourly.getParent();
			((ViewGroup) layout).removeView(btn_hourly);
		}
		if(daily!=true){
			ViewParent layout = btn_daily.getParent();
			((ViewGroup) layout).removeView(btn_daily);
		}
		if(monthly!=true){
			ViewParent layout = btn_monthly.getParent();
			((ViewGroup) layout).removeView(btn_monthly);
		}
		if(seasonal!=true){
			ViewParent layout = btn_seasonal.getParent();
			((ViewGroup) layout).removeView(btn_seasonal);
		}
		if(DBNew.getFeatureShowStatus("ProjectUsage"))
		{
			rel_projected_usage.setVisibility(LinearLayout.VISIBLE);
		}else{
			rel_projected_usage.setVisibility(LinearLayout.GONE);
		}
		// With either unit missing there is nothing to toggle, so the unit bar is hidden.
		if(dollar!=true || ccf!=true){
			ll_top_buttons.setVisibility(LinearLayout.GONE);
		}
	    }catch (Exception e) {
	    	e.printStackTrace();
		}
	}
   	/**
   	 * Turns the overlay on and draws the weather chart for the daily or hourly state. When the
   	 * switch was off, checking it also fires its listener, which draws the same chart, so it is
   	 * built twice.
   	 */
   	public void voice_weather_commad_for_switchon()
   	{
   		try {
   		if(currentstate2==2)
   		{
   			sw_weather_overlay.setChecked(true);
   			gasusage_weather_daily(usagedailydata);
   		}if(currentstate2==1)
   		{
   			sw_weather_overlay.setChecked(true);
   			gasusage_weather_hourly(usagehourlydata);
   		}
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   	
   	}
    /**
     * Shows msg in a non-cancelable dialog with a localized title and a plain "OK" button that
     * only dismisses it.
     */
    public void alertmessage(String msg) 
	{
		try
		{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
		builder.setMessage(""+msg).setCancelable(false)
	            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                	dialog.dismiss();
	                }
	            });
		AlertDialog alert = builder.create();
		alert.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Replaces a month text containing an English abbreviation with its localized label; the first
     * match in calendar order wins, and text without any abbreviation is returned unchanged.
     */
    public String setMonth(String month)
	{
		try {
				if(month.contains("Jan"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Jan), languageCode);
				}else if(month.contains("Feb"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Feb), languageCode);
				}else if(month.contains("Mar"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Mar), languageCode);
				}else if(month.contains("Apr"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Apr), languageCode);
				}else if(month.contains("May"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_May), languageCode);
				}else if(month.contains("Jun"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Jun), languageCode);
				}else if(month.contains("Jul"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Jul), languageCode);
				}else if(month.contains("Aug"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Aug), languageCode);
				}else if(month.contains("Sep"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Sep), languageCode);
				}else if(month.contains("Oct"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Oct), languageCode);
				}else if(month.contains("Nov"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Nov), languageCode);
				}else if(month.contains("Dec"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Dec), languageCode);
				}
			} catch (Exception e) {
			e.printStackTrace();
		}
		return month;
	}

	/**
	 * Loads seasonal rows in the background. params are the season ("0" for all seasons) and the
	 * year; the unit letter is C for units or D for dollars and the mode is S. On completion it
	 * hides the weather area and calendar, remembers season and year, draws the all-seasons or
	 * season-by-month chart and stores the rows through addpowerseasonalTable with the current
	 * unit.
	 */
	private class loadseasonaltask extends AsyncTask<String, Void, Integer>{
		protected Context applicationContext;
		String seasonselected ="";
		String yearSelected ="";
		ArrayList<UsageSeasonaldataset> seasonaldata;
		/**
		 * A new dialog is shown only when none is currently showing.
		 */
		@Override
		protected void onPreExecute() {
			if(progressdialog == null || !progressdialog.isShowing())
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}

		@Override
		protected Integer doInBackground(String... params) {
			seasonselected = params[0];
			yearSelected = params[1];
			String currentstate="";
        	if(currentstate1==1){
        		currentstate="C";
        	}else if(currentstate1==2){
        		currentstate="D";
        	}
        	// The meter filter is sent as well, so an empty value asks for the whole account.
        	seasonaldata = WebServicesPost.loadGasUsageSeasonal(accountnumber,currentstate,"S",sharedpref.loadPreferences("logintoken"),seasonselected,yearSelected,mStrSelectedMeterNumber);
			return 1;
		}
		@Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try
            {
            	if (progressdialog != null)
    				progressdialog.cancel();

            	rel_gas_weather.setVisibility(View.GONE);
            	tv_calender_icon.setVisibility(View.GONE);
            	
            	// Season and year are remembered only once a load completes, for
            	// check_seasonalmonthly to reuse.
            	selectedseason=seasonselected;
            	selectedyear=yearSelected;
            	// Season "0" draws one bar per season; any other value draws the chosen season
            	// split by month.
            	if(seasonselected.equalsIgnoreCase("0")){
            		gasusage_seasonal(seasonaldata);
            	}
            	else{
            		gasusage_seasonalmonthly(seasonaldata);
            	}
            	DBNew.addpowerseasonalTable(accountnumber, seasonaldata,currentstate1);         	
            }
            catch(Exception e){}
        }		
	}
	/**
	 * Loads daily rows, with weather icons, in the background. params[0] is the date: empty for
	 * the default period or MM/dd/yyyy from the picker. On completion it replaces usagedailydata,
	 * picks the plain or weather chart and caches the rows unless a date was picked.
	 */
	private class loaddailytask extends AsyncTask<String, Void, Integer>{
		protected Context applicationContext;
		ArrayList<Usages_Gas_Dailydataset> dailydata;
		@Override
        protected void onPreExecute() 
		{
			try
            {
				if(!progressdialog.isShowing())
				progressdialog=ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
		
		@Override
		protected Integer doInBackground(String... params) 
		{
			String dateselected = params[0];
			try
			{
				String currentstate="";
	        	if(currentstate1==1){
	        		currentstate="C";
	        	}else if(currentstate1==2){
	        		currentstate="D";
	        	}
	        	// The unit letter, the "D" mode, the date and the meter filter go to the service
	        	// together with the login token.
	        	dailydata = WebServicesPost.loadGasUsageDaily(accountnumber, currentstate, "D",dateselected,sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);

	        	// One icon string per row, in row order, so generateLineData can pair icons with
	        	// points; a blank icon URL keeps an empty string.
	        	urltobitmap = new String[dailydata.size()];
	        	try{
					for (int r=0;r<dailydata.size();r++){
						if(!dailydata.get(r).getIcon_url().equalsIgnoreCase("")){
							// Each icon is downloaded and re-encoded on this background thread; a
							// failure ends the loop and leaves later slots null.
							urltobitmap[r] =  BitMapToString(WebServicesPost.URLToBitmap(dailydata.get(r).getIcon_url()));
						}else{
							urltobitmap[r]="";
						}
					}
				}catch(Exception e){

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return 1;
		}
		
		@Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try
            {
            	if(progressdialog!=null)
            		progressdialog.cancel();
	        	rel_gas_weather.setVisibility(View.VISIBLE);
	        	tv_calender_icon.setVisibility(View.VISIBLE);

				// The previous list is cleared before the field points at the new one.
				if (usagedailydata == null)
                {
                    usagedailydata = dailydata;
                }
                else
                {
                    usagedailydata.clear();
                    usagedailydata = dailydata;
                }
			// Any row with a temperature enables the overlay.
			boolean checkweatherdiff = false;
		  	if(dailydata.size()>0)
		  	{
		  	for(int k=0;k<dailydata.size();k++)
		  	{
		  		if(dailydata.get(k).getHigh_fahrenheit().toString()!=null && !dailydata.get(k).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
		  			checkweatherdiff=true;
		  			break;
		  		}
		  	}
		  	}
			if (!checkweatherdiff) {
                rel_gas_weather.setVisibility(View.GONE);
                // Unchecking fires the switch listener when it was on, which draws from
                // usagedailydata, already the new rows, before the call below draws again.
                sw_weather_overlay.setChecked(false);
				gasusage_daily(dailydata);
			}
			else
			{
				if(!sw_weather_overlay.isChecked())
				{
					gasusage_daily(dailydata);
				}
				else
				{
					gasusage_weather_daily(dailydata);
				}
			}
			// Rows for a picked date are not cached, so the cache keeps the default period.
			if(!IsDateSelected)
            DBNew.addgasdailyTable(accountnumber, dailydata,currentstate1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // The alert is shown only when the service returned no list.
                if (dailydata == null)
                {
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();
                    GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode) , DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            }
        }	
	}
	
	/**
	 * Hourly counterpart of loaddailytask: "H" mode, hour rows with weather icons, usagehourlydata
	 * replaced on completion, and the rows cached through addgashourlyTable unless a date was
	 * picked.
	 */
	private class loadhourlytask extends AsyncTask<String, Void, Integer>{
		protected Context applicationContext;
		ArrayList<Usages_Gas_Hourly_dataset> hourlydata;
		@Override
        protected void onPreExecute() 
		{
			try
            {
				if(!progressdialog.isShowing())
				progressdialog=ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
		
		@Override
		protected Integer doInBackground(String... params) 
		{
			String dateselected = params[0];
			try
			{
				String currentstate="";
	        	if(currentstate1==1){
	        		currentstate="C";
	        	}else if(currentstate1==2){
	        		currentstate="D";
	        	}
	        	hourlydata = WebServicesPost.loadGasUsagehourly(accountnumber, currentstate, "H",dateselected,sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);
	        	// One icon string per row, in row order; a blank URL keeps an empty string and a
	        	// failure leaves later slots null.
	        	urltobitmap = new String[hourlydata.size()];
	        	try{
	        		for (int r=0;r<hourlydata.size();r++){
						if(!hourlydata.get(r).getIcon_url().equalsIgnoreCase("")){
							urltobitmap[r] =  BitMapToString(WebServicesPost.URLToBitmap(hourlydata.get(r).getIcon_url()));
						}else{
							urltobitmap[r]="";
						}
					}
	        	}catch(Exception e){
					
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return 1;
		}
		
		@Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try
            {
            	if(progressdialog!=null)
                    progressdialog.cancel();
            	rel_gas_weather.setVisibility(View.VISIBLE);
            	tv_calender_icon.setVisibility(View.VISIBLE);

                // The previous list is cleared before the field points at the new one.
                if (usagehourlydata == null)
                {
                    usagehourlydata = hourlydata;
                }
                else
                {
                    usagehourlydata.clear();
                    usagehourlydata = hourlydata;
                }
                
              boolean checkweatherdiff = false;
              if(hourlydata.size()>0)
              {
              for(int k=0;k<hourlydata.size();k++)
              {
            	  if(hourlydata.get(k).getHigh_fahrenheit().toString()!=null && !hourlydata.get(k).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
                  {
                  checkweatherdiff=true;
                  break;
                  }
              }
              }
              
			if (!checkweatherdiff) {
                rel_gas_weather.setVisibility(View.GONE);
                // Unchecking fires the switch listener when it was on, which draws from
                // usagehourlydata before the call below draws again.
                sw_weather_overlay.setChecked(false);
				gasusage_hourly(hourlydata);
			}else {
			if (!sw_weather_overlay.isChecked())
            {
				gasusage_hourly(hourlydata);
			}
      			else {
				gasusage_weather_hourly(hourlydata);
			}
		}
		
			// Hourly rows for a picked date are not cached.
			if(!IsDateSelected)
            DBNew.addgashourlyTable(accountnumber, hourlydata,currentstate1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if (hourlydata == null)
                {
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();
                    GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode) , DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            }
        }	
	}	
	/**
	 * Loads monthly rows in the background with the "M" mode, the unit letter and the meter
	 * filter; on completion it hides the weather area and calendar, draws the monthly chart and
	 * caches the rows unless IsDateSelected is set.
	 */
	private class loadmonthlytask extends AsyncTask<Void, Void, Integer>{
		protected Context applicationContext;
		ArrayList<Usages_Gas_Monthly_dataset> monthlydata;
		@Override
        protected void onPreExecute()
		{
			try
            {
				if(!progressdialog.isShowing())
				progressdialog=ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
		
		@Override
		protected Integer doInBackground(Void... params) 
		{
			try
			{
				String currentstate="";
	        	if(currentstate1==1){
	        		currentstate="C";
	        	}else if(currentstate1==2){
	        		currentstate="D";
	        	}
	        	monthlydata = WebServicesPost.loadGasUsageMonthly(accountnumber, currentstate, "M",sharedpref.loadPreferences("logintoken"),mStrSelectedMeterNumber);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return 1;
		}
		
		@Override
        protected void onPostExecute(Integer result) 
        {
            super.onPostExecute(result);
            try
            {
            	if(progressdialog!=null)
            		progressdialog.cancel();
				rel_gas_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				gasusage_monthly(monthlydata);
				// The monthly cache is written after the chart; any failure here ends silently.
				if(!IsDateSelected)
                DBNew.addgasmonthlyTable(accountnumber, monthlydata,currentstate1);
            }
            catch (Exception e)
            {
            }
        }	
	}

	/**
	 * Date picker for the hourly and daily views. Its dialog is built by calling onCreateDialog
	 * directly, so this fragment itself is never attached; the dialog reports back through
	 * onDateSet.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		/**
		 * Builds the dialog opened at yesterday, with dates limited from the fixed lower bound up
		 * to 24 hours before now and the calendar view hidden.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use yesterday as the default date in the picker
			DatePickerDialog datepicker = null;
			try{
				final Calendar c = Calendar.getInstance();
				// Calendar is lenient, so on the first of a month day 0 rolls back to the last day
				// of the previous month.
				c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)-1);
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DATE);
				// Arms the flag for this dialog. The dialog is built with the outer fragment's
				// activity because this fragment is never attached and its own getActivity would
				// be null.
				datesetflag=true;
				// Create a new instance of DatePickerDialog and return it
				datepicker = new DatePickerDialog(Usage_Gas_Fragment.this.getActivity(), this, year, month, day);
				DatePicker dp = datepicker.getDatePicker();
				try {
					Calendar c1 = Calendar.getInstance();
					// The lower bound is one second past midnight of that day.
					c1.set(2011, Calendar.JANUARY, 1, 0, 0, 1);
					dp.setMinDate(c1.getTimeInMillis());
					// The newest selectable moment is 24 hours before now, 86,400,000 ms.
					dp.setMaxDate(System.currentTimeMillis()-(24*60*60*1000));
				} catch (Exception e) {
				}

				dp.setCalendarViewShown(false);
			}catch(Exception e){
				e.printStackTrace();
			}
			return datepicker;
		}


		/**
		 * Reloads hourly or daily data for the picked date. IsDateSelected is set so the loader
		 * skips caching rows that belong to a picked date.
		 */
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			try{
				if(datesetflag){
					datesetflag=false;
                    IsDateSelected = true;
					int year =yr;
					int month=monthOfYear;
					int day = dayOfMonth;

					SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
					Date d = null;
					try {
						// DatePicker months start at 0, so one is added: month 0 and day 5 parse
						// and reformat to a string beginning "01/05/".
						d = formatter.parse((month+1)+"/"+day+"/"+year);
						selecteddate = formatter.format(d);
						// Only the hourly and daily states reload for a picked date; other states
						// ignore it.
						if(currentstate2==1){
							System.out.println("DATA FOR HOURLY KWH");
							if (globalvariables.haveNetworkConnection(Usage_Gas_Fragment.this.getActivity())) {
								loadhourlytask task = new loadhourlytask();
								task.applicationContext = Usage_Gas_Fragment.this.getActivity();
								task.execute(selecteddate);
							}else{
								globalvariables.Networkalertmessage(Usage_Gas_Fragment.this.getActivity());	
							}
						}else if(currentstate2==2){
							System.out.println("DATA FOR daily KWH");
							if (globalvariables.haveNetworkConnection(Usage_Gas_Fragment.this.getActivity())) {
								loaddailytask task = new loaddailytask();
								task.applicationContext = Usage_Gas_Fragment.this.getActivity();
								task.execute(selecteddate);
							}else{
								globalvariables.Networkalertmessage(Usage_Gas_Fragment.this.getActivity());	
							}
						}  
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}	
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}	
	}

	/**
	 * Loads the dashboard text and the usage thresholds, then chooses and draws the first period.
	 * It runs after the meter list and again after each meter choice confirmed with OK.
	 */
	private class CallGasWebServiceTask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// Cleared first so rows from an earlier run do not mix with the new ones.
				if (!usagerangedata.isEmpty()) {
					usagerangedata.clear();
				}

				boolean isdataupdate;
				// The hourly update flag decides whether thresholds are refreshed from the service
				// or read from the cache.
				isdataupdate = globalvariables.Isdataupdated("UGH");

				// The dashboard text is fetched on every run and parsed later on the UI thread.
				gasusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber, sharedpref.loadPreferences("logintoken"));

				if (isdataupdate) {
					usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
					// Fresh thresholds replace the cached "gas" rows for this account.
					DBNew.updaterangeTable("gas", usagerangedata, accountnumber);
				} else {
					// Cached range rows hold the mode in column 2, the type in 3 and the low and
					// high bounds in 4 and 5; a blank bound becomes 0. With no cached rows the
					// service is called and its rows are added to the table.
					Cursor rangecursor = DBNew.getrangeData("gas", accountnumber);
					if (rangecursor.getCount() <= 0) {
						usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
						DBNew.addrangeTable("gas", usagerangedata, accountnumber);
					} else {

						if (rangecursor.moveToFirst()) {
							do {
								UsagesRangeDataset rangedata = new UsagesRangeDataset();
								rangedata.setRangeMode(rangecursor.getString(2));
								rangedata.setType(rangecursor.getString(3));

								// check for only if data is there or not
								if (!rangecursor.getString(4).equalsIgnoreCase(""))
									rangedata.setLowRange(Double.parseDouble(rangecursor.getString(4)));
								else
									rangedata.setLowRange(0);
								if (!rangecursor.getString(5).equalsIgnoreCase(""))
									rangedata.setHighRange(Double.parseDouble(rangecursor.getString(5)));
								else
									rangedata.setHighRange(0);

								usagerangedata.add(rangedata);
							} while (rangecursor.moveToNext());
						}
					}
					rangecursor.close();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}

				// Button visibility is recomputed now that the meter flags are known.
				showAndHideBottomButton();
				UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
				dashboardhandler.setParserObjIntoObj(gasusagetentativestring);
				usagesdashboarddata = dashboardhandler.fetchGasList();

				// Every row overwrites the same text, so the last row's estimate is what stays
				// shown.
				if (usagesdashboarddata.size() > 0) {
					for (int i = 0; i < usagesdashboarddata.size(); i++) {
						if (currentstate1 == 2) {
							tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getCo2ExpectedUsage().toString());
						} else {
							tv_current_charges_detail.setText(usagesdashboarddata.get(i).getCo2unitexpectedusage().toString() + " CCF");
						}
					}

				}

				// Mode H, D, M or S picks the period and type K or D picks units or dollars; a
				// later row with the same pair overwrites an earlier one, and a pair missing from
				// the rows leaves its fields unchanged.
				for (int i = 0; i < usagerangedata.size(); i++) {
					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						hourlylowrangekwh = usagerangedata.get(i).getLowRange();
						hourlyhighrangekwh = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						hourlylowrangedollar = usagerangedata.get(i).getLowRange();
						hourlyhighrangedollar = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						dailylowrangekwh = usagerangedata.get(i).getLowRange();
						dailyhighrangekwh = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						dailylowrangedollar = usagerangedata.get(i).getLowRange();
						dailyhighrangedollar = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						monthlylowrangekwh = usagerangedata.get(i).getLowRange();
						monthlyhighrangekwh = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						monthlylowrangedollar = usagerangedata.get(i).getLowRange();
						monthlyhighrangedollar = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						seasonallowrangekwh = usagerangedata.get(i).getLowRange();
						seasonalhighrangekwh = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						seasonallowrangedollar = usagerangedata.get(i).getLowRange();
						seasonalhighrangedollar = usagerangedata.get(i).getHighRange();
					}

				}

				// This only runs for monthly state 3. If the monthly view or
				// dollars are not available, it falls back to daily, then hourly, and resets
				// currentstate1 to 1 when units replace dollars. Daily and hourly also show the
				// calendar icon. Any other state leaves the buttons unchanged.
				if ((currentstate1 == 2 && currentstate2 == 3) && dollar && monthly) {
					// Dollars with monthly enabled: the default path, drawing the monthly dollar
					// chart.
					button_monthly_selected();
					button_dollar_selected();
					check_monthly();
				} else if ((currentstate2 == 3) && !dollar && monthly) {
					button_monthly_selected();
					button_kwh_selected();
					currentstate1 = 1;
					check_monthly();
				} else if ((currentstate1 == 2 && currentstate2 == 3) && dollar && !monthly && daily) {
					button_daily_selected();
					button_dollar_selected();
					currentstate2 = 2;
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_daily();
				} else if ((currentstate2 == 3) && !dollar && !monthly && daily) {
					button_daily_selected();
					button_kwh_selected();
					currentstate1 = 1;
					currentstate2 = 2;
					tv_calender_icon.setVisibility(View.VISIBLE);

					check_daily();
				}

				else if ((currentstate1 == 2 && currentstate2 == 3) && dollar && !monthly && !daily && hourly) {
					button_hourly_selected();
					button_dollar_selected();
					currentstate2 = 1;
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_hourly();
				} else if ((currentstate2 == 3) && !dollar && !monthly && !daily && hourly) {
					button_hourly_selected();
					button_kwh_selected();
					currentstate1 = 1;
					currentstate2 = 1;
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_hourly();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Fetches the account's gas meters, builds the chooser list with an All row first, records
	 * which meter kinds exist and the IsDecimal flag, then starts CallGasWebServiceTask.
	 */
	private class MultiMeterTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			}catch (Exception e){
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... strings) {
			String response = "";
			try {
				// The account is read again from preferences on this thread.
				String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String loginToken = sharedpref.loadPreferences("logintoken");
				response = WebServicesPost.getMultiMeterResult(accountnumber, loginToken, "G");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A failed call leaves the response empty, not null, so this block still runs: the
			// JSON parse fails inside the first try, and the second try still builds the chooser
			// names and starts CallGasWebServiceTask.
			if (result != null) {
				try {
					progressdialog.dismiss();
					// The All row is labelled in the current language and marked non-AMI; it sits
					// at index 0 of the chooser.
					UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
					objAll.setMeterNumber(DBNew.getLabelText(getString(R.string.Usage_All), languageCode));
					objAll.setAmi(false);
					objAll.setStatus("0");
					objAll.setMeterTye("");
					arrListMultiMeter.add(0, objAll);

					new DataEncryptDecrypt();
					JSONObject jsonObj = new JSONObject(result);
					// The outer object wraps the payload as a JSON string under
					// GetMultiMeterMobResult, which is parsed a second time below.
					String wholeresult = jsonObj.optString("GetMultiMeterMobResult");

					if (wholeresult != null) {
						try {
							System.out.println("wholeresult : " + wholeresult);

							System.out.println("decrypted result : " + wholeresult);
						} catch (Throwable e) {
							e.printStackTrace();
						}

						JSONObject jOBject = new JSONObject(wholeresult);
						JSONArray jsonArray = jOBject.getJSONArray("MeterDetails");
						if (jsonArray.length() > 0) {

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj2 = jsonArray.getJSONObject(i);
								UsageMultiMeterDataset obj = new UsageMultiMeterDataset();
								// Each meter sets isAmi or isNonAmi, so a mixed list sets both.
								obj.setAmi(jsonObj2.optBoolean("IsAMI"));
								obj.setMeterNumber(jsonObj2.optString("MeterNumber"));
								obj.setMeterTye(jsonObj2.optString("MeterType"));
								obj.setStatus(jsonObj2.optString("Status"));
								arrListMultiMeter.add(obj);
								if (jsonObj2.optBoolean("IsAMI")) {
									isAmi = true;
								}
								if (!jsonObj2.optBoolean("IsAMI")) {
									isNonAmi = true;
								}
							}
						}
						// isDecimal ends with the value of the last MeterCheckIsAMI entry.
						JSONArray jsonArray1 = jOBject.getJSONArray("MeterCheckIsAMI");
						if (jsonArray1 != null && jsonArray1.length() > 0) {
							for (int i = 0; i < jsonArray1.length(); i++) {
								JSONObject jsonObj3 = jsonArray1.getJSONObject(i);
								isDecimal = jsonObj3.optBoolean("IsDecimal");
							}
						}
					}

				} catch (Exception e) {
					e.getMessage();
				}

				try {
					// Chooser names follow arrListMultiMeter order, so a checked index maps back
					// to its meter row.
					multiMeterName = new String[arrListMultiMeter.size()];
					for (int i = 0; i < arrListMultiMeter.size(); i++) {
						multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber();
					}
					showAndHideBottomButton();

					// Starts the dashboard and threshold load, which in turn draws the first
					// chart.
					callGasAsynkTask();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
