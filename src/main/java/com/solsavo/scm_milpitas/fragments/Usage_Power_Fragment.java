/*
 * Shows a customer's electricity usage as bar charts at 15-minute, hourly, daily, monthly,
 * seasonal and per-season monthly resolution, in kWh or dollars, with optional generation bars and
 * a temperature line. onCreateView wires the controls and starts MultiMeterTask; that task loads
 * the meter list and then starts CallPowerWebServiceTask, which loads usage ranges and picks the
 * first view. Each check_ method either rebuilds rows from the DBNew cache or starts a fetch task,
 * whose onPostExecute draws the chart and in most cases caches the rows. The fields
 * durationBtnSelected, isKwhOrDoller, isNetUsage and the range pairs steer the drawing, and all
 * tasks share one progressdialog.
 */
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
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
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
import com.solsavo.scm_milpitas.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMinutesdataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter;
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
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the power usage screen: the usage chart with its period, unit,
 * net usage and weather overlay controls.
 *
 * Power usage screen. It keeps the chosen meter, the AMI flags that decide which duration buttons
 * show, and the three or four usage range colours used to draw the chart legend.
 *
 * Fragment that draws hourly power usage as bars with a temperature line, keeps the usage label in
 * step with the selected bar, and rearranges panels on rotation.
 *
 * Fragment that draws hourly or minute power usage as a bar chart inside li_chartlayout, with
 * summary text views above it. Labels come from DBNew in languageCode.
 *
 * Fragment that draws daily power usage as a combined bar chart, optionally with a daily high
 * temperature line, inside li_chartlayout.
 *
 * Shows power usage as a bar chart in one of two views, monthly or seasonal. Each view clears
 * li_chartlayout and builds a fresh chart on every call.
 *
 * Fragment that draws seasonal power charts, in kWh when isKwhOrDoller is 1 and in dollars when it
 * is 2.
 *
 * Shows net power usage as bar charts, with usage above zero and generation below. Each call
 * builds a new BarChart inside li_chartlayout and clears out the previous one.
 *
 * Shows net power usage as bar charts, with usage above the axis and generation below it as
 * negative bars. isKwhOrDoller picks units: 1 selects kWh text and ranges, 2 selects dollars, and
 * any other value sets neither.
 *
 * Chooses, for each usage view, between locally stored rows and a background fetch, and builds the
 * bar chart data for those views.
 *
 * Power usage view logic: chart construction for bar and line data, selection
 * state of the duration and unit buttons, visibility settings, and
 * voice-triggered weather overlay handling.
 *
 * Loads power usage for one account and meter at minute, hourly, net hourly, daily, monthly and
 * seasonal resolution. Each resolution has its own AsyncTask that shows the shared wait dialog,
 * fetches the data, draws it and, in most cases, caches it through DBNew.
 *
 * Power usage screen. It holds the per-duration low and high ranges in both kWh and dollars, and
 * tracks which duration and unit are selected.
 */
@SuppressWarnings("all")
public class Usage_Power_Fragment extends Fragment{
    /**
     * Shared ColorHandler. onCreateView asks it to fetch chart colours when its list fails
     * validation, and setColorDataset reads the list from it each time bar data is built.
     */
    private ColorHandler commonSingleton;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * instance within the process.
     */
    // set while the date selection dialog is open
    static public boolean datesetflag = false;
    LinearLayout ll_usage;

    /**
     * Row holding the dollar and kWh buttons. setHideShow hides it when either unit is switched
     * off, so a screen with a single unit shows no toggle.
     */
    LinearLayout ll_top_buttons;
    /**
     * Its checked state is read by check_hourly, check_daily and the hourly and daily fetch tasks
     * to choose between the plain chart and the temperature overlay chart. Those tasks uncheck it
     * when a fetch brings no temperature values.
     */
    SwitchButton sw_weather_overlay;
    /**
     * Its listener sets isNetUsage. That flag makes the duration buttons, the unit buttons and the
     * weather switch route to the net versions of the check and chart methods.
     */
    SwitchButton sw_netusage_overlay;


    /**
     * Each chart method sets this title to the translated kWh or dollar label that matches
     * isKwhOrDoller.
     */
    VerticalTextView tv_yaxistitle;

    // General declarations
    LinearLayout li_chartlayout, ll_button_lower,ll_chart_extras;
    /**
     * In landscape graph view cv_usage is stretched to fill the screen and the two other panels
     * are hidden. onConfigurationChanged shows them again when the device returns to portrait.
     */
    RelativeLayout cv_usage , cv_usagestats , cv_usagedetails;
    LinearLayout rel_projected_usage;
    /**
     * Each of the five duration click listeners hides this panel before it loads anything.
     */
    RelativeLayout rl_netusage;
    /**
     * Holds the weather switch. It is shown for hourly and daily views and hidden for monthly,
     * seasonal and 15-minute views, and also when the fetched rows carry no temperature.
     */
    RelativeLayout rel_summarylayout, rel_power_weather;
    /**
     * Display names for the meter dialog. MultiMeterTask rebuilds it from arrListMultiMeter in the
     * same order, so row i in the dialog matches arrListMultiMeter.get(i).
     */
    private String [] multiMeterName;

    /**
     * Each duration click sets tv_highest_today to the matching "highest this
     * day/month/year/season" label. Each chart method fills tv_hourly_average_detail and
     * tv_highest_today_detail from the average and highest of row 0.
     */
    TextView iv_projected_info,iv_projected_info_current, tv_disclaimer ,tv_todayusgaetitle,tv_highest_today_detail,tv_hourly_average_detail,tv_highest_today;
    /**
     * Shows the value of the tapped bar, or of the newest bar after a redraw, formatted by
     * CompareValue. Chart methods clear it when the data has a zero peak or no rows.
     */
    Button tv_todayusgaevalue;
    /**
     * The screen content is moved between scroll and scrollCompanion by changeViewParent on
     * rotation, so only one of them holds it and is visible at a time.
     */
    private ScrollView scroll;
    private LinearLayout scrollCompanion;

    public TextView tv_currentusagevalue,tv_average_type;
    /**
     * Projected usage from usagesdashboarddata, shown either as "$" plus the dollar figure or as
     * the kWh figure plus " KWh". The unit buttons and CallPowerWebServiceTask rewrite it.
     */
    public Button tv_current_charges_detail;
    public TextView tv_estimatedusagevalue,tv_period;


    /**
     * The click listeners of these two buttons set isKwhOrDoller to 2 (dollars) and 1 (kWh) and
     * reload the current view.
     */
    public Button btn_dollar_arrow;
    public Button btn_kWh_arrow;


    /**
     * The duration buttons map to durationBtnSelected 0 (15 minutes), 1 (hourly), 2 (daily), 3
     * (monthly) and 4 (seasonal). The value 32, months of one season, is set only by the two
     * seasonal-months chart methods.
     */
    public TextView btn_15mins, btn_hourly, btn_daily, btn_monthly, btn_seasonal;
    public TextView tv_modulename;


    /**
     * Holds one Base64 PNG string per fetched row, or an empty string where a row has no icon URL.
     * The hourly and daily fetch tasks rebuild it, and generateLineData hands it to the
     * temperature line.
     */
    String [] urltobitmap;
    int height;
    /**
     * Period text above the chart, written by each chart method. Tapping it opens the date picker
     * only while tv_calender_icon is visible.
     */
    public TextView tv_period_detail;

    public TextView tv_calender_icon;

    /**
     * showrangelegend and showrangelegendwithgeneration empty this layout and refill it with rows
     * of coloured circles and labels.
     */
    LinearLayout usagelegendlayout;
    /**
     * Chart found in the layout. The chart methods build their own local charts of the same name
     * inside li_chartlayout, and this field is read only by generateLineData to switch its legend
     * off.
     */
    private CombinedChart power_usage_mpchart;
    /**
     * One wait-dialog reference shared by all tasks. MultiMeterTask and CallPowerWebServiceTask
     * show a new one unconditionally. The other tasks call isShowing on it first, so while it is
     * still null that call throws, the catch logs it, and that task shows no dialog.
     */
    ProgressDialog progressdialog;
    /**
     * Copied from the last seasonal fetch's parameters. check_seasonalmonthly and
     * check_netusage_seasonalmonthly reuse them when the unit changes in the months-of-a-season
     * view.
     */
    String selectedyear = "", selectedseason = "";
    /**
     * Feature flags that setHideShow reads from DBNew. CallPowerWebServiceTask uses them to pick
     * the first duration and unit that are switched on.
     */
    Boolean isKwhVisible = true, isDollarVisible = true, isFifteenMinVisible = true, isHourlyVisible = true, isDailyVisible = true,
            isMonthlyVisible = true, isSeasonalVisible = true, IsWeatherActive = false;

    final String kWh = " KWh";

    double[] floatArray1, floatArray2, floatArray3;

    /**
     * Last fetched row lists per view. The two switch listeners and
     * voice_weather_commad_for_switchon redraw from these without a new fetch. Each list stays
     * null until its fetch task has run once, and a chart method given null fails on size() and
     * falls into its catch.
     */
    ArrayList<UsageMinutesdataset> usageminutedata = null;

    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    // service reponse
    ArrayList<UsageSeasonaldataset> seasonaldata = null;
    ArrayList<NetUsagesHourlydataset> netusagehourlydata = null;
    ArrayList<NetUsagesDailydataset> netusagedailydata = null;
    /**
     * monthlydata and netmonthlydata are assigned inside the monthly tasks' doInBackground. The
     * seasonaldata field is also replaced by check_seasonal when it reads the cache and by
     * loadseasonaltask.
     */
    ArrayList<UsageMonthlydataset> monthlydata = null;
    ArrayList<NetUsagesMonthlydataset> netmonthlydata = null;
    /**
     * isKwhOrDoller is 1 for kWh and 2 for dollars. The fetch tasks send "K" or "D" from it, and
     * the DBNew cache calls take it to choose the stored unit. durationBtnSelected uses the codes
     * listed at the duration buttons.
     */
    int isKwhOrDoller = 1, durationBtnSelected = 1;

    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    /**
     * Read from preferences in initView and used as the key for cache reads, cache writes and web
     * calls. CallPowerWebServiceTask and MultiMeterTask read the same preference into their own
     * locals.
     */
    String accountnumber = "";
    /**
     * Landscape mode preference. It is compared with the translated "full view" and "graph view"
     * labels to choose the landscape layout.
     */
    String viewtype = "";
    /**
     * Low and high thresholds per duration and unit, filled in
     * CallPowerWebServiceTask.onPostExecute and 0 until then. generateBarData colours a bar low
     * for 0 ≤ v ≤ low, middle for low < v ≤ high, and high above that. With low 1 and high 3,
     * values 0.5, 2 and 4 get the three colours in order; with both at 0, every positive bar is
     * high.
     */
    double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0;
    double hourlyhighrangekwh = 0, dailyhighrangekwh = 0, monthlyhighrangekwh = 0;
    /**
     * The seasonal pairs serve both the season overview (duration 4) and the months of one season
     * (duration 32).
     */
    double seasonallowrangedollar = 0, seasonalhighrangedollar = 0;
    double seasonallowrangekwh = 0, seasonalhighrangekwh = 0;
    double hourlylowrangedollar = 0, dailylowrangedollar = 0, monthlylowrangedollar = 0;
    double hourlyhighrangedollar = 0, dailyhighrangedollar = 0, monthlyhighrangedollar = 0;
    int opencount = 0;
    /**
     * True while the net switch is on. It chooses the netpowerusage_ and check_netusage_ methods,
     * and it changes which first view CallPowerWebServiceTask loads.
     */
    boolean isNetUsage = false;

    /**
     * Rows of range mode H, D, M or S and type K or D. CallPowerWebServiceTask.doInBackground
     * clears and refills it from the cache or the service.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<>();
    /**
     * Parsed from powerusagetentativestring in CallPowerWebServiceTask.onPostExecute. The unit
     * buttons loop over it, and the last row's projected value is the one left on screen.
     */
    ArrayList <UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<>();
    /**
     * Raw dashboard response text, kept from doInBackground for parsing on the UI thread.
     */
    String powerusagetentativestring = "";

    /**
     * MM/dd/yyyy string sent to the hourly, net hourly and 15-minute fetches. It is empty after
     * onCreateView, is set to the day before today by the hourly button, and is set to the picked
     * day by the date picker.
     */
    String selecteddate = "";

    /**
     * Local cache and source of translated labels, obtained in onCreateView. Almost every method
     * reads its label text through it together with languageCode.
     */
    DBHelper DBNew = null;

    /**
     * Set by the date picker and reset by the duration and unit buttons. While it is true, the
     * hourly, daily and net fetch tasks skip their cache writes, so data for a picked day does not
     * replace the cached default period.
     */
    boolean IsDateSelected = false;
    /**
     * The empty string stands for all meters, and each web fetch receives this value. The dialog
     * stores the empty string when its "All" row is chosen.
     */
    private String mStrSelectedMeterNumber = "";
    /**
     * AMI flag of the meter chosen in the dialog; the "All" row carries false.
     * showAndHideBottomButton reads it.
     */
    private Boolean isMeterAmi = false;
    /**
     * MultiMeterTask sets isAmi when at least one meter has IsAMI true and isNonAmi when at least
     * one has it false. Both start false and no code resets them.
     */
    private Boolean isAmi = false, isNonAmi = false;

    /**
     * The "All" row at index 0, followed by the meters in response order.
     */
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();

    // Colour codes for the usage levels
    private String low_usage = "#000000";
    /**
     * Colour strings passed to Color.parseColor. They stay "#000000" until setColorDataset
     * replaces them from the High, Low, Mid and WaterAllocation entries; netgeneration_usage
     * colours the generation part of net bars.
     */
    private String high_usage = "#000000";
    private String medium_usage = "#000000";
    private String netgeneration_usage = "#000000";
    /**
     * Taken from the last MeterCheckIsAMI entry and passed to RightAxisValueFormater for each
     * axis.
     */
    Boolean isDecimal = false;

    /**
     * Language key loaded in onCreateView and passed to every DBNew.getLabelText call.
     */
    String languageCode;

    /**
     * Static, so the checked row in the meter dialog carries over to later instances until
     * initView sets it back to 0.
     */
    private  static int position = 0;

	/**
	 * Builds the screen in a fixed order: shared helpers, colours, view lookup (initView picks
	 * monthly dollars as the starting view), feature hiding, then the MultiMeterTask that loads
	 * data. Listeners are attached only after initView has unchecked both switches, so those
	 * setChecked calls run no listener. Each block has its own try, so a failure in one still lets
	 * later blocks run, though they may then meet null fields. The last block sizes the chart for
	 * the current orientation.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		ViewGroup rootView = null;
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_powerusage,
				container, false);
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			// Loaded once here; every label lookup afterward uses this key.
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		commonSingleton = ColorHandler.getInstance();
		// If the cached colour list fails validation, a fetch starts in the background.
		// setColorDataset right below still reads the current list, so the first charts may use
		// the "#000000" defaults; generateBarData calls setColorDataset again on each build and
		// picks up colours that have arrived by then.
		if (!commonSingleton.validateArrayList(commonSingleton
				.getArrayChartColorDataSet()))
			commonSingleton.getChartColorAsync(getActivity());
		setColorDataset();

		// Double-tap zoom is turned off on the layout chart. The charts actually shown are created
		// later by the chart methods.
		power_usage_mpchart = (CombinedChart) rootView
				.findViewById(R.id.power_usage_mpchart);
		power_usage_mpchart.setDoubleTapToZoomEnabled(false);
		try {
			// initView also sets durationBtnSelected to 3 and isKwhOrDoller to 2. The
			// button_monthly_selected call below and CallPowerWebServiceTask's choice of first
			// view both rely on these values.
			initView(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The disclaimer line shows only when the "Usage.Disclaimer" feature is switched on.
			if (DBNew.getFeatureShowStatus("Usage.Disclaimer"))
				tv_disclaimer.setVisibility(View.VISIBLE);
			else
				tv_disclaimer.setVisibility(View.GONE);

			button_monthly_selected();
			// The date stays empty until the hourly button or the picker sets one, so a 15-minute
			// fetch made before that sends an empty date.
			selecteddate = "";
			// Must run after initView. It removes switched-off buttons from their parents and may
			// force isKwhOrDoller to 1 or 2.
			setHideShow();
			// Starts the load chain: first the meters, then the ranges and the first chart.
			callMultiMeterAsynkTask();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// Switching net usage redraws the current duration in the other mode, by fetching or
			// reading the cache when net usage is turned on.
			sw_netusage_overlay
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Durations 0 and 32 have no branch here, so turning net usage on in
							// those views changes isNetUsage but draws nothing until another
							// button is used.
							if (isChecked) {
								isNetUsage = true;

								if (durationBtnSelected == 2) {
									check_netusage_daily();
								}
								if (durationBtnSelected == 1) {
									check_netusage_hourly();
								}
								if (durationBtnSelected == 3)
									check_netusage_monthly();
								if (durationBtnSelected == 4)
									check_netusage_seasonal();

							} else {
								// Turning net usage off redraws from the last fetched plain lists
								// without fetching. A list that is still null sends its chart
								// method into its catch, which clears the chart and shows the
								// no-data alert.
								isNetUsage = false;
								if (durationBtnSelected == 2) {
									powerusage_daily(usagedailydata);
								}
								if (durationBtnSelected == 1) {
									powerusage_hourly(usagehourlydata);
								}
								if (durationBtnSelected == 3)
									powerusage_monthly(monthlydata);
								if (durationBtnSelected == 4)
									powerusage_seasonal(seasonaldata);
							}

						}
					});

			// Only the hourly and daily views react to this switch. The overlay chart methods fall
			// back to the plain chart and uncheck the switch when the list is empty or drawing
			// fails.
			sw_weather_overlay
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							try {
								if (isChecked) {
									if (durationBtnSelected == 2) {
										if (!isNetUsage) {
											powerusage_weather_daily(usagedailydata);
										} else {
											netpowerusage_weather_daily(netusagedailydata);
										}
									}
									if (durationBtnSelected == 1) {
										if (!isNetUsage) {
											powerusage_weather_hourly(usagehourlydata);
										} else {
											netpowerusage_weather_hourly(netusagehourlydata);
										}
									}
								} else {
									// Unchecked: the plain chart is redrawn from the same cached
									// list, for net or ordinary usage.
									if (durationBtnSelected == 2) {
										if (!isNetUsage) {
											powerusage_daily(usagedailydata);
										} else {
											netpowerusage_daily(netusagedailydata);
										}
									}
									if (durationBtnSelected == 1) {
										if (!isNetUsage) {
											powerusage_hourly(usagehourlydata);
										} else {
											netpowerusage_hourly(netusagehourlydata);
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			// Both info icons show their translated explanation in a plain OK dialog.
			iv_projected_info.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertmessage(DBNew.getLabelText(
							getString(R.string.Usage_ProjectedUsage),languageCode));
				}

			});
			iv_projected_info_current
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							alertmessage(DBNew.getLabelText(getString(R.string.Usage_SoFarThisMonth),languageCode));

						}
					});
			// There is no net branch here, so check_15mins draws ordinary usage even while the net
			// switch is on. The equality guard avoids a new fetch when 15 minutes is tapped again.
			btn_15mins.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rl_netusage.setVisibility(View.GONE);
					try {
						// The title is reset even when 15 minutes was already selected.
						tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisDay),languageCode));
					if (durationBtnSelected != 0) {
						durationBtnSelected = 0;

						button_15min_selected();

						check_15mins();
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
			// Each tap moves selecteddate to the day before today, even when hourly is already
			// selected; a picked date is therefore forgotten on the next tap.
			btn_hourly.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
					rl_netusage.setVisibility(View.GONE);
					tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisDay),languageCode));
					// With the flag false, the fetched hourly rows will be written to the cache.
					IsDateSelected=false;
					// hourly view starts on yesterday's date
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.DATE, -1);
				    System.out.println("Date = "+cal.getTime());
					System.out.println("Current time => " + cal.getTime());
					
					
					// The pattern gives a two-digit month and day and a four-digit year, the same
					// shape that the date picker writes.
					SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
					String formattedDate = df.format(cal.getTime());
					selecteddate=formattedDate;

					// Only a change of duration triggers a load; a repeated tap only resets the
					// date for later fetches.
					if (durationBtnSelected != 1) {
						durationBtnSelected = 1;

						button_hourly_selected();
						tv_calender_icon.setVisibility(View.VISIBLE);
						rel_power_weather.setVisibility(View.VISIBLE);
						// durationBtnSelected was set to 1 just above, so the first branch is the
						// one that runs.
						if (durationBtnSelected == 1) {

							if (!isNetUsage) {

								check_hourly();
							} else {

								check_netusage_hourly();
							}
						} else if (durationBtnSelected == 1) {
							if (!isNetUsage) {

								check_hourly();
							} else {

								check_netusage_hourly();
							}

						}
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Unlike the hourly button, this leaves selecteddate alone; check_daily starts
			// loaddailytask with an empty date.
			btn_daily.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
					rl_netusage.setVisibility(View.GONE);
					// The daily view's "highest" figure refers to the month.
					tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisMonth),languageCode));
					IsDateSelected=false;
					if (durationBtnSelected != 2) {
						durationBtnSelected = 2;

						button_daily_selected();
						tv_calender_icon.setVisibility(View.VISIBLE);
						rel_power_weather.setVisibility(View.VISIBLE);

						if (!isNetUsage) {
							check_daily();
						} else {

							check_netusage_daily();
						}
					}	} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Monthly view: the calendar and weather row are hidden, and the cache or the service
			// is used depending on isNetUsage.
			btn_monthly.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
					rl_netusage.setVisibility(View.GONE);
					tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisYear),languageCode));
					IsDateSelected=false;
					if (durationBtnSelected != 3) {
						durationBtnSelected = 3;

						button_monthly_selected();
						// The monthly view offers neither date picking nor temperature, so both
						// controls are hidden.
						tv_calender_icon.setVisibility(View.GONE);
						rel_power_weather.setVisibility(View.GONE);
						if (!isNetUsage) {

							check_monthly();
						} else {
							check_netusage_monthly();
						}
					}

					}	catch (Exception e) {
						e.printStackTrace();
					}
								

				}
			});
			// There is no equality guard here, so each tap sets 4 and loads again, which also
			// leaves the months-of-a-season view (32).
			btn_seasonal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rl_netusage.setVisibility(View.GONE);
					try {
						tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisSeason),languageCode));
					durationBtnSelected = 4;

					tv_calender_icon.setVisibility(View.GONE);
					rel_power_weather.setVisibility(View.GONE);
					button_seasonal_selected();
					if (durationBtnSelected == 4) {

						if (!isNetUsage) {

							check_seasonal();
						} else {
							check_netusage_seasonal();
						}

					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// The projected-usage text switches to kWh at once. If the unit actually changed, the
			// current view is reloaded in kWh, including the months-of-a-season view through
			// selectedseason and selectedyear.
			btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						IsDateSelected=false;
						// Each row overwrites the same text view, so only the last dashboard row
						// stays visible; with no rows the text is unchanged.
						for (int i = 0; i < usagesdashboarddata.size(); i++) {
							tv_current_charges_detail.setText(usagesdashboarddata.get(i).getPowerunitexpectedusage().toString() + " KWh");
						}
						// Tapping the unit that is already active reloads nothing.
						if (isKwhOrDoller != 1) {
							isKwhOrDoller = 1;
							button_kwh_selected();
							if (durationBtnSelected == 0) {

								check_15mins();
							} else if (durationBtnSelected == 1) {
								if (!isNetUsage) {

									check_hourly();
								} else {

									check_netusage_hourly();
								}
								

							} else if (durationBtnSelected == 2) {

								if (!isNetUsage) {
									check_daily();
								} else {

									check_netusage_daily();
								}

							} else if (durationBtnSelected == 3) {
								if (!isNetUsage) {
									check_monthly();
								} else {
									check_netusage_monthly();
								}
								

							} else if (durationBtnSelected == 4) {
								if (!isNetUsage) {
									check_seasonal();
								} else {
									check_netusage_seasonal();
								}
								

							} else if (durationBtnSelected == 32) {
								if (!isNetUsage) {
									check_seasonalmonthly();
								} else {
									check_netusage_seasonalmonthly();
								}
								

							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Mirror of the kWh button for dollars: the projected text comes from
			// getPowerExpectedUsage, and the view reloads only on a real unit change.
			btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						IsDateSelected=false;
						for (int i = 0; i < usagesdashboarddata.size(); i++) {
							tv_current_charges_detail.setText("$"+ usagesdashboarddata.get(i).getPowerExpectedUsage().toString());
						}
						if (isKwhOrDoller != 2) {
							isKwhOrDoller = 2;

							button_dollar_selected();

							if (durationBtnSelected == 0) {

								check_15mins();
							} else if (durationBtnSelected == 1) {
								if (!isNetUsage) {

									check_hourly();
								} else {

									check_netusage_hourly();
								}
								

							} else if (durationBtnSelected == 2) {

								if (!isNetUsage) {
									check_daily();
								} else {

									check_netusage_daily();
								}

							} else if (durationBtnSelected == 3) {
								if (!isNetUsage) {
									check_monthly();
								} else {
									check_netusage_monthly();
								}
								
							} else if (durationBtnSelected == 4) {
								if (!isNetUsage) {
									check_seasonal();
								} else {
									check_netusage_seasonal();
								}
								

							} else if (durationBtnSelected == 32) {
								if (!isNetUsage) {
									check_seasonalmonthly();
								} else {
									check_netusage_seasonalmonthly();
								}
								

							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// The picker opens only while the calendar icon is visible, which the hourly, daily
			// and 15-minute paths turn on.
			tv_period_detail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (tv_calender_icon.getVisibility() == View.VISIBLE) {
						try {
							// As the calendar icon: the inner picker's dialog is shown directly.
							new DatePickerFragment().onCreateDialog(null).show();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});

			tv_calender_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The picker is an inner (non-static) class, which the fragment manager
						// refuses to add; its dialog is shown directly instead.
						new DatePickerFragment().onCreateDialog(null).show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The orientation is read once here at creation; later rotations are handled by
		// onConfigurationChanged.
		try {
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				// The saved params are set back after the MATCH_PARENT ones, so in portrait the
				// chart keeps the size from the layout file.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
				li_chartlayout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				li_chartlayout.setLayoutParams(params);

			} else {

				// Landscape: the screen content moves from scrollCompanion into scroll before the
				// chart is sized.
				changeViewParent(scrollCompanion, scroll);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();

				// The landscape chart height comes from a dimension resource; in full view this
				// height is the only change.
				params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));

				// viewtype is matched against translated labels, so it only matches when the
				// stored preference uses the current language's text.
				if (viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView),languageCode))) {

					li_chartlayout.setLayoutParams(params);

				} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView),languageCode))) {

					// graph-only view: chart fills the screen, the rest is hidden
					LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					params.setMargins(5, 0, 5, 0);
					// Graph view: the chart card fills the screen and the summary, detail and
					// extras panels are hidden.
					cv_usage.setLayoutParams(landscapeparams);

					ll_chart_extras.setVisibility(View.GONE);
					cv_usagedetails.setVisibility(View.GONE);
					cv_usagestats.setVisibility(View.GONE);
					rel_summarylayout.setVisibility(View.GONE);
				}

			}
			globalvariables.findAlltexts(rootView);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return rootView;
	}

  /**
   * Looks up the views, sets the starting state (monthly view, dollars, dialog row 0, both
   * switches off), and reads the account and landscape view type from preferences. The duration
   * and unit buttons are found before button_dollar_selected styles them, while the text views are
   * found after it. An exception ends the lookups at that point, and later code meets null views.
   */
  public void initView(ViewGroup rootview) {

    try {

      li_chartlayout = (LinearLayout) rootview.findViewById(R.id.li_chartlayout);
      this.usagelegendlayout = (LinearLayout) rootview.findViewById(R.id.usagelegendlayout);
      iv_projected_info = (TextView) rootview.findViewById(R.id.iv_projected_info);
      iv_projected_info_current = (TextView) rootview.findViewById(R.id.iv_projected_info_current);
      ll_usage = (LinearLayout) rootview.findViewById(R.id.ll_usage);
      ll_chart_extras = (LinearLayout) rootview.findViewById(R.id.ll_chart_extras);
      ll_button_lower = (LinearLayout) rootview.findViewById(R.id.ll_button_lower);
      cv_usagestats = (RelativeLayout) rootview.findViewById(R.id.cv_usagestats);
      cv_usagedetails = (RelativeLayout) rootview.findViewById(R.id.cv_usagedetails);
      cv_usage = (RelativeLayout) rootview.findViewById(R.id.cv_usage);
      btn_15mins = (TextView) rootview.findViewById(R.id.btn_15mins);
      btn_hourly = (TextView) rootview.findViewById(R.id.btn_hourly);
      btn_daily = (TextView) rootview.findViewById(R.id.btn_daily);
      btn_monthly = (TextView) rootview.findViewById(R.id.btn_monthly);
      btn_seasonal = (TextView) rootview.findViewById(R.id.btn_seasonal);
      sw_weather_overlay = (SwitchButton) rootview.findViewById(R.id.sw_weather_overlay);
      sw_netusage_overlay = (SwitchButton) rootview.findViewById(R.id.sw_netusage_overlay);
      rl_netusage = (RelativeLayout) rootview.findViewById(R.id.rl_netusage);
      btn_dollar_arrow = (Button) rootview.findViewById(R.id.btn_dollar_arrow);
      btn_kWh_arrow = (Button) rootview.findViewById(R.id.btn_kWh_arrow);
      rel_power_weather = (RelativeLayout) rootview.findViewById(R.id.rel_power_weather);
      rel_summarylayout = (RelativeLayout) rootview.findViewById(R.id.rel_summarylayout);
      rel_projected_usage = (LinearLayout) rootview.findViewById(R.id.rel_projected_usage);
      // Resets the static dialog row so a new screen starts on "All".
      position = 0;
      isKwhOrDoller = 2;
      durationBtnSelected = 3;
      // isKwhVisible still has its default true here, because setHideShow runs later, so this
      // draws the two-button dollar style.
      button_dollar_selected();
      // The switches are unchecked before onCreateView attaches listeners, so no redraw is
      // triggered here.
      sw_weather_overlay.setChecked(false);
      sw_netusage_overlay.setChecked(false);

      // The default account number from preferences keys all cache and web calls in this fragment.
      accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
      viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);


      tv_period_detail = (TextView) rootview.findViewById(R.id.tv_period_detail);
      tv_todayusgaevalue = (Button) rootview.findViewById(R.id.tv_todayusgaevalue);
      tv_todayusgaetitle = (TextView) rootview.findViewById(R.id.tv_todayusgaetitle);
      tv_calender_icon = (TextView) rootview.findViewById(R.id.tv_calender_icon);
      tv_current_charges_detail = (Button) rootview.findViewById(R.id.tv_current_charges_detail);
      tv_average_type = (TextView) rootview.findViewById(R.id.tv_average_type);
      tv_highest_today = (TextView) rootview.findViewById(R.id.tv_highest_today);
      tv_yaxistitle = (VerticalTextView) rootview.findViewById(R.id.tv_yaxistitle);

      tv_hourly_average_detail = (TextView) rootview.findViewById(R.id.tv_hourly_average_detail);
      tv_highest_today_detail = (TextView) rootview.findViewById(R.id.tv_highest_today_detail);
      tv_disclaimer = (TextView) rootview.findViewById(R.id.tv_disclaimer);

      scrollCompanion = (LinearLayout) rootview.findViewById(R.id.scrollCompanion);

      scroll = (ScrollView) rootview.findViewById(R.id.scroll);
      ll_top_buttons = (LinearLayout) rootview.findViewById(R.id.ll_top_buttons);


      // Arranges the lower button row for the screen size.
      checkAndSetRegularityButtons(rootview);

    } catch (Exception ee) {
      ee.printStackTrace();
    }
  }

  /**
   * Copies colour strings from the shared colour list into the four colour fields by their option
   * name. Unknown options are ignored. When the list is not valid, the fields keep their previous
   * values, which start as "#000000".
   */
  private void setColorDataset() {
    ArrayList<ChartColorDataset> arrayChartColorDataSet = commonSingleton.getArrayChartColorDataSet();
    if (commonSingleton.validateArrayList(arrayChartColorDataSet)) {
      for (int i = 0; i < arrayChartColorDataSet.size(); i++) {
        ChartColorDataset chartColorDataset = arrayChartColorDataSet.get(i);
        if (chartColorDataset.getConfigOption().equalsIgnoreCase("High"))
          high_usage = chartColorDataset.getConfigValue();
        if (chartColorDataset.getConfigOption().equalsIgnoreCase("Low"))
          low_usage = chartColorDataset.getConfigValue();
        if (chartColorDataset.getConfigOption().equalsIgnoreCase("Mid"))
          medium_usage = chartColorDataset.getConfigValue();
        if (chartColorDataset.getConfigOption().equalsIgnoreCase("Mid"))
          medium_usage = chartColorDataset.getConfigValue();
        // The "WaterAllocation" option supplies the colour used for generation bars and the
        // generation legend entry.
        if (chartColorDataset.getConfigOption().equalsIgnoreCase("WaterAllocation"))
          netgeneration_usage = chartColorDataset.getConfigValue();
      }
    }
  }

  /*--------  AsyncTask to fetch Multimeter detail -------------*/
  private void callMultiMeterAsynkTask() {
    // Without a network connection any open wait dialog is cancelled and the network alert is
    // shown; nothing loads and the screen stays without a chart.
    try {
      if (globalvariables.haveNetworkConnection(getActivity())) {
        MultiMeterTask obj = new MultiMeterTask();

        obj.execute();
      } else {
        if (progressdialog != null)
          progressdialog.cancel();

        globalvariables.Networkalertmessage(getActivity());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*-------------Multimeter list ----------------*/
  public void showMultiMeterDialog() {
    // Shows the meter list with the current position checked. A tap stores the chosen meter right
    // away; OK reloads ranges and the first chart for it.
    try {

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

      builder.setTitle(DBNew.getLabelText(getString(R.string.Usage_SelectMeterNumber), languageCode))
          .setSingleChoiceItems(multiMeterName, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              // The choice is stored at tap time, so Cancel leaves the newly tapped meter selected
              // even though nothing reloads.
              position = id;
              mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();
              // The "All" row is stored as the empty meter number. showAndHideBottomButton treats
              // both the empty string and the "All" label as all meters.
              if (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode))) {
                mStrSelectedMeterNumber = "";
              }
              // The AMI flag of the chosen row decides which duration buttons
              // showAndHideBottomButton shows.
              isMeterAmi = arrListMultiMeter.get(id).getAmi();


            }
          })
          .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
              // OK reruns CallPowerWebServiceTask, which also refreshes the duration buttons for
              // the chosen meter.
              callPowerAsynkTask();
            }
          })

          .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
          });

      AlertDialog dialog = builder.create();

      dialog.show();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /*--------  AsyncTask to fetch power usage data -------------*/
  private void callPowerAsynkTask() {
    // Starts the range and dashboard load, or shows the network alert when there is no connection.
    try {
      if (globalvariables.haveNetworkConnection(getActivity())) {
        CallPowerWebServiceTask task = new CallPowerWebServiceTask();
        // The task shows its wait dialog on this context.
        task.applicationContext = getActivity();
        task.execute();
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
   * Monthly and seasonal stay visible, while 15 minutes, hourly and daily show only for AMI data.
   * They are hidden for a single non-AMI meter, and for all meters when non-AMI meters exist. For
   * example, with one AMI and one non-AMI meter and "All" chosen, both isAmi and isNonAmi are
   * true, so the three buttons are hidden. Buttons already removed by setHideShow are unaffected
   * on screen.
   */
  private void showAndHideBottomButton() {
    try {
      btn_monthly.setVisibility(View.VISIBLE);
      btn_seasonal.setVisibility(View.VISIBLE);
      // A specific meter that is not AMI.
      if (!isMeterAmi && !mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode)) && !mStrSelectedMeterNumber.equalsIgnoreCase("")) {
        btn_15mins.setVisibility(View.GONE);
        btn_hourly.setVisibility(View.GONE);
        btn_daily.setVisibility(View.GONE);
      } else if (isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
        btn_15mins.setVisibility(View.GONE);
        btn_hourly.setVisibility(View.GONE);
        btn_daily.setVisibility(View.GONE);
      } else if (isAmi && !isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
        btn_15mins.setVisibility(View.VISIBLE);
        btn_hourly.setVisibility(View.VISIBLE);
        btn_daily.setVisibility(View.VISIBLE);
      } else if (!isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
        btn_15mins.setVisibility(View.GONE);
        btn_hourly.setVisibility(View.GONE);
        btn_daily.setVisibility(View.GONE);
      } else {
        // Remaining cases: a specific AMI meter, or all meters when no meter reported either flag.
        btn_15mins.setVisibility(View.VISIBLE);
        btn_hourly.setVisibility(View.VISIBLE);
        btn_daily.setVisibility(View.VISIBLE);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // Splits the number into evenly spaced axis points, returned as strings
  public static ArrayList<String> getDoublePoints(double number, int decimalplaces) {


    // Splits a value into evenly spaced points, working in hundredths, and returns them as
    // strings. Zero and negative values return an empty list, because the loop condition fails at
    // once for them.
    ArrayList<String> doubleresult = new ArrayList<String>();

    try {
      if (!doubleresult.isEmpty()) {
        doubleresult.clear();
      }
      String twodeciamlvalue = null;
      DecimalFormat df = new DecimalFormat("#0.00");
      int i = 0, j = 0;
      double firstPart;
      int limit = 0;
      // The array holds at most six points; a seventh write throws and the catch returns whatever
      // the list holds, which is still empty at that stage.
      double result[] = new double[6]; // assume there could be only 6
      // points
      if (number != 0.0) {
        // For 1.0, number1 is 100 and each step is one fifth of it, 20.
        double number1 = Math.round(number * 100);
        int divideby100 = (int) (number1 % 5);
        System.out.println("rem is " + divideby100);
        double fraction = number1 / 5.0;
        System.out.println("fraction is " + fraction);
        double finaldevideby100 = fraction * 5.0;
        System.out.println("fraction is " + finaldevideby100);

        firstPart = fraction;
        // Trace for 1.0: steps 20, 40, 60, 80 and 100 give 0.2 to 1.0, and 120 ends the loop, for
        // five points. For 0.01, a fifth of 1 rounds back to 0 on every pass, so the index passes
        // six, the write throws, and the list comes back empty.
        while (compare(fraction, number1)) {
          fraction = Math.round(fraction);
          result[i] = fraction / 100.0;
          fraction = (fraction + firstPart);
          i++;
          limit = i;
        }
        // With two decimals each point goes through String.format("%.2f"), which uses the default
        // locale's decimal separator. Otherwise Double's own text is used, so 0.2 becomes "0.2".
        if (decimalplaces == 2) { // account required only 2 decimal
          for (j = 0; j < limit; j++) {
            System.out.println("number " + j + " " + result[j]);
            twodeciamlvalue = String.format("%.2f", result[j]);
            doubleresult.add(twodeciamlvalue);
            System.out.println("format number " + j + " " + df.format(result[j]));
          }
        } else {
          for (j = 0; j < limit; j++) {
            doubleresult.add(result[j] + "");
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return doubleresult;
  }

  /**
   * Returns true while fraction is at or below number; it is the loop test in getDoublePoints.
   */
  public static boolean compare(double fraction, double number) {
    boolean compare = false;
    if (fraction <= number) {
      compare = true;
    }
    return compare;

  }

  /**
   * Rebuilds the legend as three rows, low, average and high usage, each a small circle in its
   * colour followed by its translated label.
   */
  public void showrangelegend() {
    try {

      usagelegendlayout.removeAllViews();
      ArrayList<String> rangeusage = new ArrayList<String>();
      ArrayList<Integer> rangecolor = new ArrayList<Integer>();
      rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_LowUsage), languageCode));
      rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_AverageUsage), languageCode));
      rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_HighUsage), languageCode));

      // A colour that fails to parse leaves rangecolor shorter than rangeusage. rangecolor.get(i)
      // then throws IndexOutOfBoundsException, which the outer catch does not handle because it
      // catches only NotFoundException.
      try {
        rangecolor.add(Color.parseColor(low_usage));
        rangecolor.add(Color.parseColor(medium_usage));
        rangecolor.add(Color.parseColor(high_usage));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      for (int i = 0; i < rangeusage.size(); i++) {
        LinearLayout llout = new LinearLayout(getActivity());
        llout.setOrientation(LinearLayout.HORIZONTAL);
        llout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,30));
        paramsll.gravity = Gravity.CENTER;
        llout.setLayoutParams(paramsll);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8),
            Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8));
        GradientDrawable shape = (GradientDrawable) getResources().getDrawable(
            R.drawable.circle);
        shape.setColor(rangecolor.get(i));
        params.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
        ImageView iv = new ImageView(getActivity());
        iv.setBackgroundDrawable(shape);
        iv.setLayoutParams(params);
        llout.addView(iv);

        LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramstv.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
        paramstv.rightMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usage_range_margin_right));
        TextView textview = new TextView(getActivity());
        textview.setLayoutParams(paramstv);
        textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.usage_dark_gray));
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.usage_range_text_size));
        textview.setText(rangeusage.get(i));
        llout.addView(textview);
        usagelegendlayout.addView(llout);
      }

    } catch (Resources.NotFoundException e) {

      e.printStackTrace();
    }
  }

  /**
   * Same legend with a fourth entry for solar generation in netgeneration_usage, using 50 dp rows
   * and fixed grey text. The net chart methods call it after they draw.
   */
  public void showrangelegendwithgeneration() {
    try {

      usagelegendlayout.removeAllViews();
      ArrayList<String> rangeusage = new ArrayList<String>();
      ArrayList<Integer> rangecolor = new ArrayList<Integer>();
      rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_LowUsage), languageCode));
      rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_AverageUsage), languageCode));
      rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_HighUsage), languageCode));
      rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_NavigationSolar), languageCode));
      try {
        rangecolor.add(Color.parseColor(low_usage));
        rangecolor.add(Color.parseColor(medium_usage));
        rangecolor.add(Color.parseColor(high_usage));
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      // The generation colour is parsed outside the inner try, so a bad value throws to the
      // calling net chart method's catch.
      rangecolor.add(Color.parseColor(netgeneration_usage));

      for (int i = 0; i < rangeusage.size(); i++) {
        LinearLayout llout = new LinearLayout(getActivity());
        llout.setOrientation(LinearLayout.HORIZONTAL);
        llout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,50));
        paramsll.gravity = Gravity.CENTER;
        llout.setLayoutParams(paramsll);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8),
            Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8));
        GradientDrawable shape = (GradientDrawable) getResources().getDrawable(
            R.drawable.circle);
        shape.setColor(rangecolor.get(i));
        params.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
        ImageView iv = new ImageView(getActivity());
        iv.setBackgroundDrawable(shape);
        iv.setLayoutParams(params);
        llout.addView(iv);

        LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramstv.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
        paramstv.rightMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usage_range_margin_right));

        TextView textview = new TextView(getActivity());
        textview.setLayoutParams(paramstv);
        textview.setTextColor(Color.parseColor("#87888A"));

        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.usage_range_text_size));
        textview.setText(rangeusage.get(i));
        llout.addView(textview);
        usagelegendlayout.addView(llout);
      }

    } catch (Resources.NotFoundException e) {

      e.printStackTrace();
    }
  }

  /**
   * Converts a size in the given unit to whole pixels using the system display metrics; for
   * example, 8 dip at density 2 gives 16.
   */
  int getPixels(int unit, float size) {
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    return (int) TypedValue.applyDimension(unit, size, metrics);
  }

    /**
     * Android calls this only when the hosting activity handles configuration changes itself;
     * otherwise the fragment is rebuilt and onCreateView's orientation block applies. Landscape
     * sets the chart height, hides panels in graph view and moves the content into scroll.
     * Portrait does the opposite.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                params1.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(params1);
                // Only graph view hides the panels; full view keeps them and only changes the
                // chart height.
                if (!viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode))) {
                    if (viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode))) {
                        ll_chart_extras.setVisibility(View.GONE);
                        cv_usagedetails.setVisibility(View.GONE);
                        cv_usagestats.setVisibility(View.GONE);
                        rel_summarylayout.setVisibility(View.GONE);
                    }
                }
                // Assumes the content sits in scrollCompanion at this point, that is, the device
                // was in portrait before.
                changeViewParent(scrollCompanion, scroll);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                params1.height = LinearLayout.LayoutParams.MATCH_PARENT;
                li_chartlayout.setLayoutParams(params1);
                ll_chart_extras.setVisibility(View.VISIBLE);
                cv_usagedetails.setVisibility(View.VISIBLE);
                cv_usagestats.setVisibility(View.VISIBLE);
                rel_summarylayout.setVisibility(View.VISIBLE);
                // Portrait moves the content back from scroll into scrollCompanion after the
                // panels are shown again.
                changeViewParent(scroll, scrollCompanion);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves the first child of one container into another and swaps their visibility. The source
     * must hold the content: when it is empty, getChildAt(0) is null and addView rejects the null
     * child with an IllegalArgumentException.
     */
    private void changeViewParent(final ViewGroup removeViewGroup, final ViewGroup addViewGroup) {
        final View view = removeViewGroup.getChildAt(0);
        removeViewGroup.removeView(view);
        removeViewGroup.setVisibility(View.GONE);
        addViewGroup.setVisibility(View.VISIBLE);
        addViewGroup.addView(view);
    }

    /**
     * Draws hourly usage bars with a temperature line on a new CombinedChart that replaces the
     * contents of li_chartlayout. Blank temperatures are filled in before drawing. An empty list
     * or any exception falls back to powerusage_hourly and unchecks the weather switch.
     */
    void powerusage_weather_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
        try {
            tv_period_detail.setText("");
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" +
                    DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":</font> " +
                    DBNew.getLabelText("ML_Usage_Disclaimer_AllocationHourly", languageCode)));

            // The summary figures come from row 0 only, in the unit's format.
            if (hourlydata.size() > 0) {
                if (isKwhOrDoller == 1) {
                    tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()
                            + " KWh");
                    tv_highest_today_detail.setText(hourlydata.get(0).getHighest()
                            + " KWh");
                }

                if (isKwhOrDoller == 2) {
                    tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
                }

            }

            // The previous chart is removed before the new one is added, so li_chartlayout holds
            // only one chart.
            li_chartlayout.removeAllViews();

            // A fresh chart for this call only; it shadows the field of the same name
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            power_usage_mpchart.setLayoutParams(params);
            li_chartlayout.addView(power_usage_mpchart);


            // emptyData is never set to true, so the else branch below runs only for an empty
            // list.
            Boolean emptyData = false;
            for (int k = 0; k < hourlydata.size(); k++) {

                // Missing temperatures get a placeholder below the right axis minimum
                if (hourlydata.get(k).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    // The fill-in is written into the caller's row objects, usually the
                    // usagehourlydata field, so later redraws from that list see it too.
                    hourlydata.get(k).setHigh_fahrenheit("-21*F");
                }
            }

            if (hourlydata.size() > 0 && !emptyData) {


                // An hourly view covers one day, so only row 0's date is shown.
                tv_period_detail.setText(" "
                        + hourlydata.get(0).getDateOfReading());

                List<Float> totalvalues = new ArrayList<Float>();

                for (int p = 0; p < hourlydata.size(); p++) {
                    if (!hourlydata.get(p).getUnit().equalsIgnoreCase("")) {
                        String totalunitvalue = hourlydata.get(p).getUnit();

                        totalvalues.add(Float.parseFloat(totalunitvalue));

                    }
                }

                // Collections.max throws NoSuchElementException when every unit is blank; the
                // catch then draws the plain chart and unchecks the switch.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();

                List<Float> MaxTempvalues = new ArrayList<Float>();

                ArrayList<String> MaxTempArray = new ArrayList<String>();

                for (int j = 0; j < hourlydata.size(); j++) {

                    // Values are read from hourlydata by index, so a blank unit becomes NaN at
                    // its own position.
                    Float valfloat = hourlydata.get(j).getUnit().equalsIgnoreCase("") ? null : Float.parseFloat(hourlydata.get(j).getUnit());
                    float totalunitvalue;
                    if (valfloat != null) {
                        totalunitvalue = valfloat;
                    } else {
                        totalunitvalue = Float.NaN;
                    }
                    floatArray.add(totalunitvalue);

                    // After the fill-in loop every row has a temperature, so MaxTempArray and
                    // MaxTempvalues get one entry per row.
                    if (!hourlydata.get(j).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                        MaxTempArray.add(hourlydata.get(j).getHigh_fahrenheit().toString());
                        // Strip the two-character unit suffix before parsing
                        MaxTempvalues.add(Float.parseFloat(hourlydata.get(j).getHigh_fahrenheit().substring(0, hourlydata.get(j).getHigh_fahrenheit().length() - 2)));
                    }


                }
                // bar_max is taken from the same list as maxvalue and is equal to it.
                float bar_max = Collections.max(totalvalues);

                float temp_line_max = Collections.max(MaxTempvalues);

                power_usage_mpchart.setDrawValueAboveBar(true);

                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);

                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, hourlydata.size() - 1);
                power_usage_mpchart.canScrollHorizontally(4);

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                rightAxis.setDrawGridLines(false);
                // The right axis runs from -20 up to 10% above the highest temperature; a peak of
                // 80 gives 88.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20);

                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                // The left axis is stretched to 2.1 times the highest bar, so bars fill under half
                // the height and leave room for the line; a 2.0 peak gives 4.2.
                leftAxis.setAxisMaxValue((float) (bar_max * 2.1));

                leftAxis.setAxisMinValue(0);
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setDrawAxisLine(false);
                xAxis.setDrawGridLines(false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();

                // Labels are the hour values of the rows, one per bar.
                for (int n = 0; n < hourlydata.size(); n++) {

                    xVals.add(n, hourlydata.get(n).getHourly() + "");

                }
                CombinedData data = new CombinedData(xVals);
                // When isKwhOrDoller is neither 1 nor 2, no data is added and the chart stays
                // empty.
                if (isKwhOrDoller == 1) {
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    data.setData(generateLineData(MaxTempvalues));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
                } else if (isKwhOrDoller == 2) {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    data.setData(generateLineData(MaxTempvalues));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);


                power_usage_mpchart.invalidate();
                power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.enableScroll();
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                // Bars are created at their row index, so e.getXIndex() reads the matching hourly
                // row. CompareValue formats its unit, and the shadow then moves to that bar.
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.invalidate();
                        try {
                            String valus = hourlydata.get(e.getXIndex()).getUnit();
                            CompareValue(valus);
                            power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // Because MaxTempArray has one entry per row, this index is the last row, so the
                // newest hour's value is shown first.
                String lastValues = hourlydata.get(MaxTempArray.size() - 1)
                        .getUnit();
                CompareValue(lastValues);

                // A zero peak clears the value text that CompareValue just wrote but keeps the
                // chart.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                }

            } else {

                tv_todayusgaevalue.setText("");


                // No rows: a no-data alert, then the plain chart path.
                globalvariables.showAlert(
                        getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
                        1,
                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                // The plain method sees the same empty list and shows its own no-data alert as
                // well.
                powerusage_hourly(hourlydata);
                tv_hourly_average_detail.setText("");
                tv_highest_today_detail.setText("");
                // Unchecking fires the switch listener, which in the hourly view draws
                // powerusage_hourly again.
                sw_weather_overlay.setChecked(false);

            }

        } catch (Exception e) {
            // Any failure while building the overlay lands here: summary cleared, plain chart
            // drawn, switch off.
            Log.e("Exception in hourly Dollar weather : ", ""
                    + e.toString());
            tv_hourly_average_detail.setText("");
            tv_highest_today_detail.setText("");
            powerusage_hourly(hourlydata);
            sw_weather_overlay.setChecked(false);
        }

    }

    /**
     * Writes a usage value into tv_todayusgaevalue, with two decimals, as "n KWh" or "$n"
     * depending on isKwhOrDoller, for durations 0, 1, 2, 3, 4 and 32. Inside each block the low,
     * middle and high branches set the same text, so the result depends only on unit and duration:
     * "3.456" in kWh gives "3.46 KWh". A blank value, or a combination not listed, leaves the text
     * unchanged.
     */
    public void CompareValue(String value) {

        try {
            // Blank values come from rows without a reading; the previous text stays.
            if (!value
                    .equalsIgnoreCase("")) {

                // "#0.00" follows the default locale, so the decimal separator may be a comma.
                DecimalFormat noFormat = new DecimalFormat("#0.00");

                Double ftvalue = Double.parseDouble(value);
                String finalvalue = noFormat.format(ftvalue);

                // The 15-minute view reuses the hourly ranges.
                if (isKwhOrDoller == 1 && durationBtnSelected == 0) {
                    if (ftvalue <= hourlylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > hourlylowrangekwh
                            && ftvalue <= hourlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > hourlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                }
                if (isKwhOrDoller == 2 && durationBtnSelected == 0) {
                    if (ftvalue <= hourlylowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > hourlylowrangedollar
                            && ftvalue <= hourlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > hourlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                }

                // From here on this is one else-if chain, separate from the two 15-minute checks
                // above.
                if (isKwhOrDoller == 1 && durationBtnSelected == 1) {
                    if (ftvalue <= hourlylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > hourlylowrangekwh
                            && ftvalue <= hourlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > hourlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                } else if (isKwhOrDoller == 2 && durationBtnSelected == 1) {
                    if (ftvalue <= hourlylowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > hourlylowrangedollar
                            && ftvalue <= hourlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > hourlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                } else if (isKwhOrDoller == 1 && durationBtnSelected == 2) {
                    // Daily view compares against the daily ranges.
                    if (ftvalue <= dailylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > dailylowrangekwh
                            && ftvalue <= dailyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > dailyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                } else if (isKwhOrDoller == 2 && durationBtnSelected == 2) {
                    if (ftvalue <= dailylowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > dailylowrangedollar
                            && ftvalue <= dailyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > dailyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                } else if (isKwhOrDoller == 1 && durationBtnSelected == 3) {

                    // Monthly view compares against the monthly ranges.
                    if (ftvalue <= monthlylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > monthlylowrangekwh
                            && ftvalue <= monthlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > monthlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                } else if (isKwhOrDoller == 2 && durationBtnSelected == 3) {
                    if (ftvalue <= monthlylowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > monthlylowrangedollar
                            && ftvalue <= monthlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > monthlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                } else if (isKwhOrDoller == 2 && durationBtnSelected == 32) {

                    // Months of one season in dollars use the seasonal dollar ranges, the same as
                    // the season overview below.
                    if (ftvalue <= seasonallowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > seasonallowrangedollar
                            && ftvalue <= seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                }

                else if (isKwhOrDoller == 2 && durationBtnSelected == 4) {

                    if (ftvalue <= seasonallowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > seasonallowrangedollar
                            && ftvalue <= seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                } else if (isKwhOrDoller == 1 && durationBtnSelected == 32) {

                    // Months of one season in kWh share the seasonal kWh ranges with the season
                    // overview.
                    if (ftvalue <= seasonallowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > seasonallowrangekwh
                            && ftvalue <= seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                } else if (isKwhOrDoller == 1 && durationBtnSelected == 4) {

                    if (ftvalue <= seasonallowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > seasonallowrangekwh
                            && ftvalue <= seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A value that is not a number, such as "abc", is logged and the text is left as it
            // was.
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws hourly usage bars on a new CombinedChart in li_chartlayout, with the last bar shaded
     * and tapped bars shown in the value text. A zero peak, an empty list and any exception each
     * clear the chart and summary and show a no-data alert.
     */
    @SuppressWarnings("deprecation")
    void powerusage_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
        try {
            // The disclaimer label key is passed to getLabelText as it stands, after the
            // translated "Disclaimer" prefix in red.
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":</font> " + DBNew.getLabelText("ML_Usage_Disclaimer_AllocationHourly", languageCode)));
            if (hourlydata.size() > 0) {
                if (isKwhOrDoller == 1) {
                    tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + "  KWh");
                    tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + "  KWh");
                }
                if (isKwhOrDoller == 2) {
                    tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
                }
            }
            // The period is cleared first, so a failed draw leaves no stale date behind.
            tv_period_detail.setText("");

            li_chartlayout.removeAllViews();
            CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(power_usage_mpchart);
            int i = 0;

            if (hourlydata.size() > 0) {

                tv_period_detail.setText(" " + hourlydata.get(0).getDateOfReading());

                final List<Float> totalvalues = new ArrayList<Float>();

                for (i = 0; i < hourlydata.size(); i++) {
                    if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
                    }
                }

                // Collections.max throws when every unit is blank; the catch then clears the chart
                // and alerts with the no-data message.
                final float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();
                for (i = 0; i < hourlydata.size(); i++) {
                    // Values are read from hourlydata by index, so a blank unit becomes NaN at
                    // its own position.
                    Float f = hourlydata.get(i).getUnit().equalsIgnoreCase("") ? null : Float.parseFloat(hourlydata.get(i).getUnit());
                    floatArray.add(f != null ? f : Float.NaN);
                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, hourlydata.size() - 1);

                final Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(false);
                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                // The left axis tops out 10% above the peak, so a 5.0 peak gives 5.5.
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0);
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

                final XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // No hour labels are skipped, so each bar gets its label.
                xAxis.setLabelsToSkip(0);
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                ArrayList<String> xVals = new ArrayList<String>();
                for (i = 0; i < hourlydata.size(); i++) {
                    xVals.add(i, "" + hourlydata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);

                if (isKwhOrDoller == 1) {
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
                } else if (isKwhOrDoller == 2) {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }
                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.animateY(2500);

                power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(final Entry e, final int i, final Highlight highlight) {

                        power_usage_mpchart.invalidate();
                        try {

                            CompareValue(hourlydata.get(e.getXIndex()).getUnit());
                            power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }

                });
                // The newest hour's value is shown before any tap.
                CompareValue(hourlydata.get(hourlydata.size() - 1).getUnit());
                // For a zero peak the chart is removed and the "no data to display" alert replaces
                // it; the "0.00" text written just above is cleared.
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } else {
                // Empty list: chart and summary cleared, no-data alert.
                tv_todayusgaevalue.setText("");
                li_chartlayout.removeAllViews();
                tv_hourly_average_detail.setText("");
                tv_highest_today_detail.setText("");
                globalvariables.showAlert(getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
                        1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            }
        } catch (Exception e) {
            // Failures such as unparsable units end here with the same cleanup as an empty list.
            e.printStackTrace();
            tv_todayusgaevalue.setText("");
            li_chartlayout.removeAllViews();
            tv_hourly_average_detail.setText("");
            tv_highest_today_detail.setText("");
            globalvariables.showAlert(getActivity(),
                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                    DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
                    1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
        }

    }

    /**
     * Draws 15-minute usage bars on a new CombinedChart in li_chartlayout using the hourly ranges.
     * Unlike the hourly method it sets no disclaimer, and its catch only logs, leaving whatever
     * was drawn so far.
     */
    @SuppressWarnings("deprecation")
    void powerusage_minute(final ArrayList<UsageMinutesdataset> minutedata) {
        try {
            tv_period_detail.setText("");
            // Summary figures come from row 0 in the unit's format.
            if (minutedata.size() > 0) {
                if (isKwhOrDoller == 1) {
                    tv_hourly_average_detail.setText(minutedata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(minutedata.get(0).getHighest() + " KWh");
                }
                if (isKwhOrDoller == 2) {
                    tv_hourly_average_detail.setText("$" + minutedata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + minutedata.get(0).getHighest());
                }
            }
            li_chartlayout.removeAllViews();
            CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(power_usage_mpchart);
            int i = 0;
            if (minutedata.size() > 0) {

                // The period shows row 0's usage date, since the 15-minute view covers one day.
                tv_period_detail.setText(" " + minutedata.get(0).getUsageDate());

                final List<Float> totalvalues = new ArrayList<Float>();

                for (i = 0; i < minutedata.size(); i++) {
                    if (!minutedata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(minutedata.get(i).getUnit()));
                    }
                }

                final float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                // Bars are read from totalvalues by row index. That matches the rows only when
                // every unit is non-blank; a blank unit makes totalvalues shorter, the last get
                // throws, and the catch only logs.
                for (i = 0; i < minutedata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f : Float.NaN);
                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, minutedata.size() - 1);

                final Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(false);
                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0);
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

                final XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                ArrayList<String> xVals = new ArrayList<String>();
                for (i = 0; i < minutedata.size(); i++) {
                    // Bar labels are the time values from getHourly, one per row.
                    xVals.add(i, "" + minutedata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);

                if (isKwhOrDoller == 1) {
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
                } else if (isKwhOrDoller == 2) {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }
                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);

                power_usage_mpchart.invalidate();
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.animateY(2500);

                power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(final Entry e, final int i, final Highlight highlight) {
                        power_usage_mpchart.invalidate();
                        try {
                            CompareValue(minutedata.get(e.getXIndex()).getUnit());
                            power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
                CompareValue(minutedata.get(minutedata.size() - 1).getUnit());
                // Zero peak: the value text is cleared and an alert shown, but the bars stay.
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } else {
                // Empty list: value text cleared and no-data alert, with the new empty chart left
                // in place.
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
                        1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            }
        } catch (Exception e) {
            // Only logs; the screen keeps the partly built chart and the old summary.
            e.printStackTrace();
        }
    }

	// #########Daily Chart###########

	void powerusage_daily(final ArrayList<UsageDailydataset> dailydata) {

		// Draws daily usage bars over the period from the first to the last reading on a new
		// CombinedChart in li_chartlayout. A zero peak, an empty list and any exception each clear
		// the chart and show a no-data alert.
		try {
			tv_period_detail.setText("");
			// The daily disclaimer label key is passed to getLabelText as it stands.
			tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode)+":</font>" + " "
					+ DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDaily",languageCode)));

			if (dailydata.size() > 0) {
				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(dailydata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(dailydata.get(0)
							.getHighest() + " KWh");
				}
				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ dailydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ dailydata.get(0).getHighest());
				}
			}

			li_chartlayout.removeAllViews();
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


					li_chartlayout.addView(power_usage_mpchart);

					if (dailydata.size() > 0) {
						// The period reads "first date" + translated "to" + "last date".
						tv_period_detail.setText(" "
								+ dailydata.get(0).getDateOfReading()
								+ " "
								+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),
										languageCode)
								+ " "
								+ dailydata.get(dailydata.size()-1).getDateOfReading());

						List<Float> totalvalues = new ArrayList<Float>();
						for (int i = 0; i < dailydata.size(); i++) {
							if(!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))
							totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
						}

						float maxvalue = Collections.max(totalvalues);

						List<Float> floatArray = new ArrayList<Float>();
						// As in powerusage_minute, bars are read from totalvalues by row index, so
						// a blank total makes the last get throw into the catch, which then clears
						// the chart and alerts.
						for (int i = 0; i < dailydata.size(); i++) {
							Float f = totalvalues.get(i);
							floatArray.add((f != null ? (float) f : Float.NaN));

						}

						power_usage_mpchart.setDrawValueAboveBar(true);
						power_usage_mpchart.setDescription("");

						power_usage_mpchart.setPinchZoom(false);

						power_usage_mpchart.setDrawBarShadow(true,dailydata.size() - 1);

						power_usage_mpchart.setDrawGridBackground(false);

						Legend l = power_usage_mpchart.getLegend();
						l.setEnabled(false);

						YAxis rightAxis = power_usage_mpchart.getAxisRight();

						rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));

						rightAxis.setDrawGridLines(false);
						rightAxis
								.setAxisMaxValue((float) (
										maxvalue * 1.1));
						rightAxis.setAxisMinValue(-20f);
						rightAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));
						rightAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));
						rightAxis.setEnabled(false);

						YAxis leftAxis = power_usage_mpchart.getAxisLeft();
						leftAxis.setDrawGridLines(true);
						leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));

						leftAxis.setAxisMaxValue((float) (
										maxvalue * 1.1));
						leftAxis.setAxisMinValue(0f);
						leftAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));
						leftAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));

						leftAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));

						XAxis xAxis = power_usage_mpchart.getXAxis();
						xAxis.setDrawGridLines(true);

						xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
						xAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));
						xAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));

						ArrayList<String> xVals = new ArrayList<String>();
						for (int i = 0; i < dailydata.size(); i++) {
							// Labels are the first five characters of each reading, which is the
							// month and day for an "MM/dd/yyyy" date. A non-blank reading shorter
							// than five characters throws into the catch.
							String dayofmonth=dailydata.get(i).getDateOfReading();
							if(!dayofmonth.equalsIgnoreCase(""))
							{
								dayofmonth=dayofmonth.substring(0,5);
							}
							xVals.add(i, ""+dayofmonth);
						}

						CombinedData data = new CombinedData(xVals);

						// In dollars the translated axis label also becomes the data set label,
						// which stays hidden because the legend is off.
						if (isKwhOrDoller == 1) {
							data.setData(generateBarData(floatArray,dailylowrangekwh,dailyhighrangekwh,""));
							tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));

						} else if (isKwhOrDoller == 2) {
							data.setData(generateBarData(floatArray,dailylowrangedollar,dailyhighrangedollar,DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode)));
							tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
						}

						data.setValueTextSize(10f);
						power_usage_mpchart.setData(data);
						power_usage_mpchart.invalidate();
						power_usage_mpchart.setPinchZoom(false);
						power_usage_mpchart.setDoubleTapToZoomEnabled(false);
						power_usage_mpchart
								.setVisibleXRange(
										0,
										getResources().getInteger(
												R.dimen.usagebarnumber));

						power_usage_mpchart.animateY(2500);

						power_usage_mpchart.animateX(2500,
								Easing.EasingOption.EaseInOutQuart);

						power_usage_mpchart
								.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

									@Override
									public void onValueSelected(Entry e,
											int dataSetIndex, Highlight h) {
										power_usage_mpchart.invalidate();
										try {
											CompareValue(dailydata.get(e.getXIndex())
													.getTotalValue());
											power_usage_mpchart.setDrawBarShadow(true,e.getXIndex());
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}

									@Override
									public void onNothingSelected() {

									}
								});

						CompareValue(dailydata.get(dailydata.size()-1)
								.getTotalValue());
						// Zero peak: chart removed and "no data to display" alert.
						if (maxvalue == 0) {
							tv_todayusgaevalue.setText("");
							li_chartlayout.removeAllViews();

							globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
						}
					} else {
						// Empty list: chart and summary cleared, no-data alert.
						tv_todayusgaevalue.setText("");
						li_chartlayout.removeAllViews();
						tv_hourly_average_detail
								.setText("");
						tv_highest_today_detail
								.setText("");

						globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
					}
		} catch (Exception e) {
			// Any failure clears chart, value and summary and shows the no-data alert.
			e.printStackTrace();
			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			tv_hourly_average_detail.setText("");
			tv_highest_today_detail.setText("");

			globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");

		}
	}


	/**
	 * Draws daily usage bars with the daily high temperature as a line on a new CombinedChart in
	 * li_chartlayout. An empty list or any exception falls back to powerusage_daily and unchecks
	 * the weather switch.
	 */
	void powerusage_weather_daily(final ArrayList<UsageDailydataset> dailydata) {
		try {
			tv_period_detail.setText("");
			tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode)+":</font>" + " "
					+ DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDaily",languageCode)));
			if (dailydata.size() > 0) {
				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(dailydata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(dailydata.get(0)
							.getHighest() + " KWh");
				}
				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ dailydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ dailydata.get(0).getHighest());
				}
			}

			li_chartlayout.removeAllViews();
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

					li_chartlayout.addView(power_usage_mpchart);
					boolean emptyData = false;
					// Blank temperatures become "0*F" here, while the hourly overlay uses "-21*F".
					// The change is written into the caller's rows.
					for (int i = 0; i < dailydata.size(); i++) {

						// Missing temperature readings default to zero
						if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
							dailydata.get(i).setHigh_fahrenheit("0*F");
						 Log.e("high value",dailydata.get(i).getHigh_fahrenheit().toString());
						}
					}

					if (dailydata.size() > 0 && !emptyData) {
						tv_period_detail.setText(" "
								+ dailydata.get(0).getDateOfReading()
								+ " "
								+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),
										languageCode)
								+ " "
								+ dailydata.get(dailydata.size()-1).getDateOfReading());

						List<Float> totalvalues = new ArrayList<Float>();
						for (int i = 0; i < dailydata.size(); i++) {
							if(!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))
							totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
						}

						float maxvalue = Collections.max(totalvalues);

						List<Float> floatArray = new ArrayList<Float>();
						List<Float> MaxTempvalues = new ArrayList<Float>();
						// The array is sized by the non-blank totals, so with a blank total it is
						// a row short, the write near the end throws, and the catch falls back to
						// the plain chart.
						String[] MaxTempArray = new String[totalvalues.size()];

						for (int i = 0; i < dailydata.size(); i++) {
							Float f = totalvalues.get(i);
							floatArray.add((f != null ? (float) f : Float.NaN));
							MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();
							// Drops the last two characters before parsing, so "72*F" gives 72 and
							// a filled-in "0*F" gives 0.
							MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length()-2)));
						}

						float bar_max = Collections.max(totalvalues);
						float temp_line_max = Collections.max(MaxTempvalues);

						power_usage_mpchart.setDrawValueAboveBar(true);
						power_usage_mpchart.setDescription("");

						power_usage_mpchart.setPinchZoom(false);

						power_usage_mpchart.setDrawGridBackground(false);
						power_usage_mpchart.canScrollHorizontally(4);

						Legend l = power_usage_mpchart.getLegend();
						l.setEnabled(false);

						YAxis rightAxis = power_usage_mpchart.getAxisRight();
						rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));

						rightAxis.setDrawGridLines(false);
						rightAxis
								.setAxisMaxValue((float) (
										temp_line_max * 1.1));
						// The right axis runs from -20 to 10% above the highest temperature.
						rightAxis.setAxisMinValue(-20f);
						rightAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));
						rightAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));

						rightAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));
						rightAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));

						YAxis leftAxis = power_usage_mpchart.getAxisLeft();
						leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
						leftAxis.setDrawGridLines(true);
						leftAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));
						leftAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));

						// The left axis at 2.1 times the highest bar keeps the bars in the lower
						// half, under the line.
						leftAxis
								.setAxisMaxValue((float) (
										bar_max * 2.1));
						leftAxis.setAxisMinValue(0f);

						XAxis xAxis = power_usage_mpchart.getXAxis();
						xAxis.setDrawGridLines(true);
						xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
						xAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));
						xAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));

						ArrayList<String> xVals = new ArrayList<String>();
						for (int i = 0; i < dailydata.size(); i++) {
							String dayofmonth=dailydata.get(i).getDateOfReading();
							if(!dayofmonth.equalsIgnoreCase(""))
							{
								dayofmonth=dayofmonth.substring(0,5);
							}
							xVals.add(i, ""+dayofmonth);
						}

						CombinedData data = new CombinedData(xVals);

						if (isKwhOrDoller == 1) {
							data.setData(generateBarData(floatArray,dailylowrangekwh,dailyhighrangekwh,""));
							data.setData(generateLineData(MaxTempvalues));
							tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));

						} else if (isKwhOrDoller == 2) {
							data.setData(generateBarData(floatArray,dailylowrangedollar,dailyhighrangedollar,""));
							data.setData(generateLineData(MaxTempvalues));
							tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
						}
						data.setValueTextSize(10f);
						power_usage_mpchart.setData(data);
						power_usage_mpchart.invalidate();
						power_usage_mpchart.setPinchZoom(false);
						power_usage_mpchart.setDoubleTapToZoomEnabled(false);
						power_usage_mpchart.enableScroll();
						power_usage_mpchart
								.setVisibleXRange(
										0,
										getResources().getInteger(
												R.dimen.usagebarnumber));

						power_usage_mpchart.animateY(2500);

						power_usage_mpchart.animateX(2500,
								Easing.EasingOption.EaseInOutQuart);

						// The last day's bar is shaded; a tap moves the shadow.
						power_usage_mpchart.setDrawBarShadow(true,dailydata.size() - 1);

						power_usage_mpchart
								.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

									@Override
									public void onValueSelected(Entry e,
											int dataSetIndex, Highlight h) {
										power_usage_mpchart.invalidate();
										try {
											CompareValue(dailydata.get(e.getXIndex())
													.getTotalValue());
											power_usage_mpchart.setDrawBarShadow(true,e.getXIndex());
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}

									@Override
									public void onNothingSelected() {

									}
								});

						CompareValue(dailydata.get(dailydata.size()-1)
								.getTotalValue());
						if (maxvalue == 0) {
							tv_todayusgaevalue.setText("");
						}
					} else {
						// No rows: summary cleared, alert, plain fallback.
						tv_todayusgaevalue.setText("");
						tv_hourly_average_detail
								.setText("");
						tv_highest_today_detail
								.setText("");
						globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
						// The plain method receives the same empty list and shows its own alert;
						// unchecking the switch then runs the listener, which draws the daily
						// plain chart again.
						powerusage_daily(dailydata);
						sw_weather_overlay.setChecked(false);
						}

		} catch (Exception e) {
			// Any failure: summary cleared, plain chart drawn, switch off.
			Log.e("Execption", e.toString());
			tv_hourly_average_detail.setText("");
			tv_highest_today_detail.setText("");
			powerusage_daily(dailydata);
			sw_weather_overlay.setChecked(false);
		}

	}

	/**
	 * Draws monthly usage bars, with month labels translated through setMonth, on a new
	 * CombinedChart in li_chartlayout. A zero peak, an empty list and any exception each clear the
	 * chart and alert.
	 */
	void powerusage_monthly(final ArrayList<UsageMonthlydataset> monthlydata) {
		try {

			tv_period_detail.setText("");
			// The monthly disclaimer label key is passed to getLabelText as it stands.
			tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
					+ DBNew.getLabelText(
							getString(R.string.Common_Disclaimer),
							languageCode) + ":</font> "
					+ DBNew.getLabelText(
							"ML_Usage_Disclaimer_Water_AllocationMonthly",
							languageCode)));

			if (monthlydata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(monthlydata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(monthlydata.get(0)
							.getHighest() + " KWh");
				}

				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ monthlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ monthlydata.get(0).getHighest());
				}

			}

			li_chartlayout.removeAllViews();

			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(power_usage_mpchart);

			if (monthlydata.size() > 0) {
				// The period reads "month year" to "month year" of the first and last rows,
				// translated through setMonth.
				tv_period_detail.setText(" "
						+ setMonth(monthlydata.get(0).getMonth())
						+ " "
						+ monthlydata.get(0).getYear()
						+ " "
						+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),
								languageCode)
						+ " "
						+ setMonth(monthlydata.get(monthlydata.size() - 1)
								.getMonth())
						+ " "
						+ monthlydata.get(monthlydata.size() - 1).getYear());

				final List<Float> totalvalues = new ArrayList<Float>();

				for (int i = 0; i < monthlydata.size(); i++) {
					if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues
								.add(Float.parseFloat(monthlydata.get(i)
										.getTotalValue()));
					}
				}

				// Throws when every total is blank, which the catch turns into cleanup and the
				// no-data alert.
				float maxvalue = Collections.max(totalvalues);

				final List<Float> floatArray = new ArrayList<Float>();
				// Values are read from monthlydata by index, so a blank total becomes NaN at its
				// own position and bar i lines up with x label i.
				for (int i = 0; i < monthlydata.size(); i++) {
					Float d = monthlydata.get(i).getTotalValue().equalsIgnoreCase("") ? null : Float.parseFloat(monthlydata.get(i).getTotalValue());
					floatArray.add(d != null ? d.floatValue() : Float.NaN);
				}

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setPinchZoom(false);

				power_usage_mpchart.setDrawGridBackground(false);

				// shade the most recent bar
				power_usage_mpchart.setDrawBarShadow(true,
						monthlydata.size() - 1);

				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setValueFormatter(new RightAxisValueFormater(
						isDecimal));
				rightAxis.setDrawGridLines(true);
				// The right axis is set up but then disabled, so only the left axis shows values.
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(-20f);
				rightAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				rightAxis.setEnabled(false);

				rightAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setValueFormatter(new RightAxisValueFormater(
						isDecimal));
				leftAxis.setDrawGridLines(true);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				// The left axis tops out 10% above the highest month, from 0.
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));

				leftAxis.setAxisMinValue(0f);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				xAxis.setDrawAxisLine(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < monthlydata.size(); i++) {
					// Translated month names label the bars, matching the period text.
					xVals.add(i, "" + setMonth(monthlydata.get(i).getMonth()));
				}

				CombinedData data = new CombinedData(xVals);

				if (isKwhOrDoller == 1) {
					data.setData(generateBarData(floatArray, monthlylowrangekwh,
							monthlyhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_NrmlKwh), languageCode));
				} else if (isKwhOrDoller == 2) {
					data.setData(generateBarData(floatArray,
							monthlylowrangedollar, monthlyhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_NrmlDollar), languageCode));
				}

				data.setValueTextSize(10f);

				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.setVisibleXRange(
						0,
						getResources().getInteger(R.dimen.usagebarnumber)
								);
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				// on tap, compare the selected bar's value and shade that bar
				OnChartValueSelectedListener chart = new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						power_usage_mpchart.invalidate();
						try {

							Usage_Power_Fragment.this
									.CompareValue(monthlydata.get(
											e.getXIndex())
											.getTotalValue());
							power_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected() {
					}
				};

				// Tapping a bar shows that month's total and shades it.
				power_usage_mpchart.setOnChartValueSelectedListener(chart);

				CompareValue(monthlydata.get(monthlydata.size() - 1)
						.getTotalValue());

				// Zero peak: chart removed and "no data to display" alert.
				if (maxvalue == 0) {

					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();

					GlobalAccess
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											getString(R.string.Common_NoDataDisplay),
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");

				}

			} else {
				tv_todayusgaevalue.setText("");
				li_chartlayout.removeAllViews();
				tv_hourly_average_detail.setText("");
				tv_highest_today_detail.setText("");

				GlobalAccess
						.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(
										getString(R.string.Common_NoData),
										languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode), "");
			}
		} catch (Exception e) {
			e.printStackTrace();

			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			tv_hourly_average_detail.setText("");
			tv_highest_today_detail.setText("");

			GlobalAccess
					.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Common_NoData),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
		}
	}

	/**
	 * Draws one bar per season, labelled with season name and date, on a new CombinedChart in
	 * li_chartlayout. Unlike the daily and monthly methods it sets no disclaimer, and its
	 * empty-list path leaves the summary figures as they were.
	 */
	void powerusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
		try {
			tv_period_detail.setText("");

			if (seasonaldata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(seasonaldata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(seasonaldata.get(0)
							.getHighest() + " KWh");
				}

				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ seasonaldata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ seasonaldata.get(0).getHighest());
				}

			}

			li_chartlayout.removeAllViews();

			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(power_usage_mpchart);
			if (seasonaldata.size() > 0) {
				// The period reads "season date" to "season date" of the first and last rows.
				tv_period_detail.setText(" " + seasonaldata.get(0).getSeasonName()
						+ " " + seasonaldata.get(0).getGenerationDate()
						+ " "
						+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),
								languageCode)
						+ " "
						+ seasonaldata.get(seasonaldata.size() - 1)
								.getSeasonName()
						+ " "
						+ seasonaldata.get(seasonaldata.size() - 1)
								.getGenerationDate());

				final List<Float> totalvalues = new ArrayList<Float>();

				for (int i = 0; i < seasonaldata.size(); i++) {

					if (!seasonaldata.get(i).getTotalValue()
							.equalsIgnoreCase("")) {
						totalvalues.add(Float.parseFloat(seasonaldata.get(i)
								.getTotalValue()));
					}

				}

				float maxvalue = Collections.max(totalvalues);

				final List<Float> floatArray = new ArrayList<Float>();
				// Bars are read from totalvalues by row index, so a blank total makes the last get
				// throw into the catch.
				for (int i = 0; i < seasonaldata.size(); i++) {
					Float d = totalvalues.get(i);
					floatArray.add(d != null ? d.floatValue() : Float.NaN);
				}

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setPinchZoom(false);

				power_usage_mpchart.setDrawGridBackground(false);

				// shade the most recent bar
				power_usage_mpchart.setDrawBarShadow(true,
						seasonaldata.size() - 1);

				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setValueFormatter(new RightAxisValueFormater(
						isDecimal));
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(-20f);
				rightAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				leftAxis.setValueFormatter(new RightAxisValueFormater(
						isDecimal));
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));

				leftAxis.setAxisMinValue(0f);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
 				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < seasonaldata.size(); i++) {
					// Each label joins the season name and its generation date with a space.
					xVals.add(i,
							seasonaldata.get(i).getSeasonName() + " "
									+ seasonaldata.get(i).getGenerationDate());
				}

				CombinedData data = new CombinedData(xVals);

				if (isKwhOrDoller == 1) {
					data.setData(generateBarData(floatArray,
							seasonallowrangekwh, seasonalhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_NrmlKwh), languageCode));
				} else if (isKwhOrDoller == 2) {
					data.setData(generateBarData(floatArray,
							seasonallowrangedollar, seasonalhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_NrmlDollar), languageCode));
				}
				data.setValueTextSize(10f);

				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				 // Seasons use their own visible-bar count resource, not the one the other views
				 // use.
				 power_usage_mpchart.setVisibleXRange(0, 
							getResources().getInteger(R.dimen.seasonalusagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				// on tap, compare the selected bar's value and shade that bar
				OnChartValueSelectedListener chart = new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						power_usage_mpchart.invalidate();
						try {

							Usage_Power_Fragment.this
									.CompareValue(seasonaldata.get(
											e.getXIndex())
											.getTotalValue());
							power_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected() {
					}
				};

				power_usage_mpchart.setOnChartValueSelectedListener(chart);

				// The newest season's total is shown before any tap.
				CompareValue(seasonaldata.get(seasonaldata.size() - 1)
						.getTotalValue());

				if (maxvalue == 0) {

					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();

					GlobalAccess
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											getString(R.string.Common_NoDataDisplay),
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");

				}

			} else {
				// Empty list: chart removed and no-data alert.
				tv_todayusgaevalue.setText("");
				li_chartlayout.removeAllViews();

				GlobalAccess
						.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(
										getString(R.string.Common_NoData),
										languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode), "");
			}
		} catch (Exception e) {
			e.printStackTrace();

			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			GlobalAccess
					.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Common_NoData),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
		}
	}

    /**
     * Draws the months of one season as bars, labelled with English month abbreviations, on a new
     * CombinedChart. durationBtnSelected becomes 32 before anything else, so the unit buttons and
     * CompareValue switch to this view even when the draw later fails.
     */
    void powerusage_seasonalmonthly(final ArrayList<UsageSeasonaldataset> seasonaldata) {
        // 32 stays until a duration button is tapped; seasonal resets it to 4.
        durationBtnSelected = 32;
        try{

            tv_period_detail.setText("");

            if(seasonaldata.size() > 0)
            {
                if(isKwhOrDoller == 1){
                    tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage()+" KWh");
                    tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()+" KWh");
                }
                if(isKwhOrDoller == 2){
                    tv_hourly_average_detail.setText("$"+seasonaldata.get(0).getAverage());
                    tv_highest_today_detail.setText("$"+seasonaldata.get(0).getHighest());
                }
            }

            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());

            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(power_usage_mpchart);

            if (seasonaldata.size() > 0) {

                // The period shows the first and last months, abbreviated from numeric month
                // values, each with its generation date.
                tv_period_detail.setText(" "+getMonthAbbreviation(seasonaldata.get(0).getMonthUsageDate().toString()) + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode)+" " + getMonthAbbreviation(seasonaldata.get(seasonaldata.size() - 1).getMonthUsageDate().toString()) + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());


                List<Float> totalvalues = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++)
                {
                    if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {

                        totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));

                    }

                }

                // Collections.max throws on an empty list. The outer catch then clears the chart
                // and shows the no-data alert.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<>();

                // Bars are read from totalvalues by row index, which lines them up with the rows
                // only when no total is blank.
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f : Float.NaN);
                }

                power_usage_mpchart.setDrawValueAboveBar(true);

                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true,seasonaldata.size()-1);


                // The scroll query uses a fixed direction value of 4 and its result is not kept.
                int start_index2 = 4;
                power_usage_mpchart.canScrollHorizontally(start_index2);
                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));

                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(false);



                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < seasonaldata.size(); i++) {

                    // getMonthAbbreviation expects "1" to "12"; other values give empty labels.
                    String monthname = getMonthAbbreviation(seasonaldata.get(i).getMonthUsageDate().toString());
                    xVals.add(i, monthname);
                }

                CombinedData data = new CombinedData(xVals);
                if (isKwhOrDoller == 1) {
                    data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
                } else if (isKwhOrDoller == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }

                data.setValueTextSize(10);



                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);

                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.enableScroll();
                power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));


                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.invalidate();
                        try {

                            CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());
                            power_usage_mpchart.setDrawBarShadow(true,e.getXIndex());
                        } catch (Exception er) {
                            er.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });


                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());

                // Zero peak: the value text is cleared and an alert shown, while the bars stay on
                // screen.
                if (maxvalue == 0) {

                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }
            } else {
                tv_todayusgaevalue.setText("");
                GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
            }
        }catch (Exception e){
            // Any failure: chart removed and no-data alert.
            e.printStackTrace();
            tv_todayusgaevalue.setText("");
            li_chartlayout.removeAllViews();
            GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
        }
    }

    // Maps a month number ("1".."12") to its short English name; anything else gives "".
    private String getMonthAbbreviation(String month) {
        // Only exact "1" to "12" match, so "01" gives an empty string; a null month throws into
        // the catch and also gives "".
        String monthname = "";
        try {

            if (month.equalsIgnoreCase("1"))
                monthname = "Jan";
            else if (month.equalsIgnoreCase("2"))
                monthname = "Feb";
            else if (month.equalsIgnoreCase("3"))
                monthname = "Mar";
            else if (month.equalsIgnoreCase("4"))
                monthname = "Apr";
            else if (month.equalsIgnoreCase("5"))
                monthname = "May";
            else if (month.equalsIgnoreCase("6"))
                monthname = "Jun";
            else if (month.equalsIgnoreCase("7"))
                monthname = "Jul";
            else if (month.equalsIgnoreCase("8"))
                monthname = "Aug";
            else if (month.equalsIgnoreCase("9"))
                monthname = "Sep";
            else if (month.equalsIgnoreCase("10"))
                monthname = "Oct";
            else if (month.equalsIgnoreCase("11"))
                monthname = "Nov";
            else if (month.equalsIgnoreCase("12"))
                monthname = "Dec";

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return monthname;
    }

    /**
     * Draws each season as one stacked bar on a new BarChart, with usage above zero and generation
     * below. It pads the axis ends, fills the generation legend, and its catch only logs.
     */
    void netpowerusage_seasonal(final ArrayList<NetUsageSeasonaldataset> seasonaldata) {
        try{

            tv_period_detail.setText("");

            if(seasonaldata.size() > 0)
            {
                if(isKwhOrDoller == 1){
                    tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage()+" KWh");
                    tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()+" KWh");
                }
                if(isKwhOrDoller == 2){
                    tv_hourly_average_detail.setText("$"+seasonaldata.get(0).getAverage());
                    tv_highest_today_detail.setText("$"+seasonaldata.get(0).getHighest());
                }
            }
            li_chartlayout.removeAllViews();
            final BarChart power_usage_mpchart = new BarChart(getActivity());

            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(power_usage_mpchart);

            if (seasonaldata.size() > 0) {

                // The period reads "season date" to "season date" of the first and last rows.
                tv_period_detail.setText(" "+seasonaldata.get(0).getSeasonName() + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode) +" "+ seasonaldata.get(seasonaldata.size() - 1).getSeasonName() + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());


                List<Float> totalusagevalues = new ArrayList<>();

                List<Float> totalgenerationvalues = new ArrayList<>();

                // Usage and generation skip blanks separately, so each list lines up with the rows
                // only when no value is blank; otherwise the index loops below throw into the
                // catch.
                for (int i = 0; i < seasonaldata.size(); i++)
                {
                    if (!seasonaldata.get(i).getUsageValue().equalsIgnoreCase("")) {
                        totalusagevalues.add(Float.parseFloat(seasonaldata.get(i).getUsageValue()));

                    }
                    if (!seasonaldata.get(i).getGenerationValue().equalsIgnoreCase("")) {
                        totalgenerationvalues.add(Float.parseFloat(seasonaldata.get(i).getGenerationValue()));
                    }
                }


                float maxvalue = Collections.max(totalusagevalues);
                // Throws NoSuchElementException when every generation value is blank; the catch
                // only logs, leaving an empty chart.
                float generationmaxvalue = Collections.max(totalgenerationvalues);

                List<Float> floatusageArray = new ArrayList<>();

                List<Float> floatgenerationArray = new ArrayList<>();

                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalusagevalues.get(i);
                    floatusageArray.add(f != null ? f : Float.NaN);
                }

                // generation is drawn below the axis, so its values are negated
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalgenerationvalues.get(i);
                    floatgenerationArray.add(f != null ? -f : Float.NaN);
                }



                // The larger of the two peaks only decides a y label that is empty in both cases.
                float absolutevalue = Math.max(generationmaxvalue, maxvalue);

                // Small peaks get 20 added, so usage 8 gives a top of 28 × 1.1 = 30.8.
                if(maxvalue <= 10) {
                    maxvalue = maxvalue + 20;
                }

                // Generation values are negative here, so the minimum is the largest generation.
                float generationminvalue = Collections.min(floatgenerationArray);

                // Room below the bars: a minimum of -5 becomes -15 and then -19.5 on the axis, and
                // -12 becomes -62 and then -80.6.
                if(-generationminvalue < 10) {
                    generationminvalue = generationminvalue - 10 ;
                } else {
                    generationminvalue = generationminvalue - 50 ;
                }


                power_usage_mpchart.setDrawValueAboveBar(true);

                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(false);

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
                // Lets the axis start below zero so the generation part can be drawn.
                leftAxis.setStartAtZero(false);



                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setAxisLineColor(Color.BLACK);
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextSize(0);

                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < seasonaldata.size(); i++) {

                    xVals.add(i, seasonaldata.get(i).getSeasonName()+ " " + seasonaldata.get(i).getGenerationDate());
                }

                BarData data = null;
                if (isKwhOrDoller == 1) {
                    String ylabel;
                    if(absolutevalue > 10) {
                        ylabel = "";
                    } else {
                        ylabel ="";
                    }
                    // generationBarDatanetusage builds the stacked entries and their colours with
                    // the seasonal ranges.
                    data = generationBarDatanetusage(floatusageArray,floatgenerationArray,seasonallowrangekwh, seasonalhighrangekwh, xVals, ylabel);
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
                } else if (isKwhOrDoller == 2) {
                    String ylabel;
                    if(absolutevalue > 10) {
                        ylabel = "";
                    } else {
                        ylabel = "";
                    }
                    data = generationBarDatanetusage(floatusageArray,floatgenerationArray,seasonallowrangedollar, seasonalhighrangedollar, xVals, ylabel);
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }



                data.setValueTextSize(10);

                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);


                power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateY(2500);

                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                // There is no bar shadow on this chart; a tap only updates the value text from
                // that season's usage.
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.invalidate();
                        try {
                            CompareValue(seasonaldata.get(e.getXIndex()).getUsageValue());

                        } catch (Exception er) {
                            er.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });


                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getUsageValue());
                // The legend gains a solar entry because generation is drawn.
                showrangelegendwithgeneration();

                if(maxvalue == 0)
                {
                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(
                            getActivity(),
                            DBNew.getLabelText(
                                    getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(
                                    getString(R.string.Common_NoDataDisplay), languageCode),
                            1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }

            }else{
                tv_todayusgaevalue.setText("");
                GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

	/**
	 * Draws the months of one season as stacked usage and generation bars on a new BarChart, using
	 * the seasonal ranges. Like the plain version it sets durationBtnSelected to 32 first, and its
	 * catch only logs.
	 */
	void netpowerusage_seasonalmonthly(
			ArrayList<NetUsageSeasonaldataset> seasonaldata) {
		durationBtnSelected = 32;
		try {

			tv_period_detail.setText("");
			if (seasonaldata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(seasonaldata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(seasonaldata.get(0)
							.getHighest() + " KWh");
				}
				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ seasonaldata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ seasonaldata.get(0).getHighest());
				}
			}
			li_chartlayout.removeAllViews();

			BarChart power_usage_mpchart = new BarChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(power_usage_mpchart);

			if (seasonaldata.size() > 0) {
				// The period uses English month abbreviations from the numeric months, each with
				// its generation date.
				tv_period_detail.setText(" "
						+ getMonthAbbreviation(seasonaldata.get(0).getMonthUsageDate()
								.toString()) + " "
						+ seasonaldata.get(0).getGenerationDate() + " "
						+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " "
						+ getMonthAbbreviation(seasonaldata
								.get(seasonaldata.size() - 1)
								.getMonthUsageDate().toString())
						+ " "
						+ seasonaldata.get(seasonaldata.size() - 1)
								.getGenerationDate());

				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();
				// Usage and generation skip blanks separately; a blank makes the index loops below
				// throw into the catch.
				for (int i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getUsageValue()
							.equalsIgnoreCase("")) {
						totalusagevalues.add(Float.parseFloat(
								seasonaldata.get(i).getUsageValue()));
					}
					if (!seasonaldata.get(i).getGenerationValue()
							.equalsIgnoreCase("")) {
						totalgenerationvalues.add(Float.parseFloat(
								seasonaldata.get(i).getGenerationValue()));
					}
				}
				float maxvalue = Collections.max(totalusagevalues);
				float generationmaxvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();
				for (int i = 0; i < seasonaldata.size(); i++) {
					Float value = totalusagevalues.get(i);
					floatusageArray.add(value != null ? value : Float.NaN);
				}
				// generation is drawn as negative bars below the axis
				for (int i = 0; i < seasonaldata.size(); i++) {
					Float value = totalgenerationvalues.get(i);
					floatgenerationArray
							.add(value != null ? -(value) : Float.NaN);
				}
				Math.max(generationmaxvalue, maxvalue);
				// Peaks of 10 or less get 20 added to leave headroom.
				if (maxvalue <= 10) {
					maxvalue = maxvalue + 20;
				}
				float generationminvalue = Collections.min(floatgenerationArray);
				if (-(generationminvalue) < 10) {
					generationminvalue = generationminvalue - 10;
				} else {
					generationminvalue = generationminvalue - 50;
				}
				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				// The visible range is set again after the data, with the resource count.
				power_usage_mpchart.setVisibleXRange(0, 5);
				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);
				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				leftAxis.setDrawGridLines(true);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
				leftAxis.setStartAtZero(false);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				// The bars are labelled with English month abbreviations from the numeric months.
				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < seasonaldata.size(); i++) {
					String monthname = getMonthAbbreviation(seasonaldata.get(i)
							.getMonthUsageDate().toString());

					xVals.add(i, monthname);
				}
				BarData data = null;

				if (isKwhOrDoller == 1) {
					String ylabel = "";
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, seasonallowrangekwh,
							seasonalhighrangekwh, xVals, ylabel);

					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
				} else if (isKwhOrDoller == 2) {
					String ylabel = "";
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, seasonallowrangedollar,
							seasonalhighrangedollar, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}

				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(0, getResources()
						.getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e,
									int dataSetIndex, Highlight h) {
								power_usage_mpchart.invalidate();

								try {
									CompareValue(seasonaldata.get(e.getXIndex())
											.getUsageValue());
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

							@Override
							public void onNothingSelected() {
							}
						});

				// show the details for the last entry
				CompareValue(seasonaldata.get(seasonaldata.size() - 1)
						.getUsageValue());

				// Legend with the solar entry, after the initial value text.
				showrangelegendwithgeneration();
				if (maxvalue == 0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),
									languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(getString(R.string.Common_NoData),
								languageCode), 1,
						DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			}

		} catch (Exception e) {
			// Only logs; the screen keeps whatever chart was added.
			e.printStackTrace();
		}
	}

	/**
	 * Draws hourly usage and generation as stacked bars on a new BarChart, generation below zero,
	 * with the hourly ranges. A zero peak in both series shows the "no data to display" alert, and
	 * the catch only logs.
	 */
	void netpowerusage_hourly(ArrayList<NetUsagesHourlydataset> hourlydata) {
		try {

			tv_period_detail.setText("");
			tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
					+ DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":"
					+ "</font> "
					+ DBNew.getLabelText("ML_Usage_Disclaimer_AllocationHourly",
							languageCode)));
			if (hourlydata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(hourlydata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(hourlydata.get(0)
							.getHighest() + " KWh");
				}
				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ hourlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ hourlydata.get(0).getHighest());
				}
			}
			li_chartlayout.removeAllViews();

			BarChart power_usage_mpchart = new BarChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(power_usage_mpchart);

			if (hourlydata.size() > 0) {
				tv_period_detail.setText(" "
						+ hourlydata.get(0).getDateOfReading());

				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();
				// Rows are skipped per series when blank, so the print below reads index i of
				// lists that must have one entry per row.
				for (int i = 0; i < hourlydata.size(); i++) {
					if (!hourlydata.get(i).getUsage()
							.equalsIgnoreCase("")) {
						totalusagevalues.add(Float.parseFloat(hourlydata
								.get(i).getUsage()));
					}
					if (!hourlydata.get(i).getGeneration()
							.equalsIgnoreCase("")) {
						totalgenerationvalues.add(Float.parseFloat(hourlydata
								.get(i).getGeneration()));
					}
					// When an earlier row had a blank value, get(i) here throws and the catch only
					// logs, leaving an empty chart.
					System.out.println("totalusagevalues : "
							+ String.valueOf(totalusagevalues.get(i)));
					System.out.println("totalgenerationvalues : "
							+ String.valueOf(totalgenerationvalues.get(i)));
				}
				float maxvalue = Collections.max(totalusagevalues);
				float generationmaxvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();
				for (int i = 0; i < hourlydata.size(); i++) {
					Float value = totalusagevalues.get(i);
					floatusageArray.add(value != null ? value : Float.NaN);
				}
				// generation is drawn as negative bars below the axis
				for (int i = 0; i < hourlydata.size(); i++) {
					Float value = totalgenerationvalues.get(i);
					floatgenerationArray
							.add(value != null ? -(value) : Float.NaN);
				}

				System.out.println("hourlylowrangedollar : "
						+ hourlylowrangedollar + " !!!@@ hourlyhighrangedollar : " + hourlyhighrangedollar);
				// Computed before the padding below, so the no-data check sees the real peaks:
				// usage 0 and generation 0 give 0 and the alert.
				float wholemaxvalue = Math.max(generationmaxvalue, maxvalue);
				if (maxvalue <= 10) {
					maxvalue = maxvalue + 20;
				}
				// The most negative generation bar, padded by 10 or 50 before scaling.
				float generationminvalue = Collections.min(floatgenerationArray);
				if (-(generationminvalue) < 10) {
					generationminvalue = generationminvalue - 10;
				} else {
					generationminvalue = generationminvalue - 50;
				}
				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);
				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				// With generation 30, the minimum -30 becomes -80 and the axis starts at -104.
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
				leftAxis.setStartAtZero(false);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				// Every hour label is drawn.
				xAxis.setLabelsToSkip(0);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < hourlydata.size(); i++) {

					xVals.add(i, "" + hourlydata.get(i).getHourly());
				}
				BarData data = null;

				if (isKwhOrDoller == 1) {
					String ylabel = "";
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, hourlylowrangekwh,
							hourlyhighrangekwh, xVals, ylabel);

					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
				} else if (isKwhOrDoller == 2) {
					String ylabel = "";
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, hourlylowrangedollar,
							hourlyhighrangedollar, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}

				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(0, getResources()
						.getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e,
									int dataSetIndex, Highlight h) {
								power_usage_mpchart.invalidate();

								try {
									CompareValue(hourlydata.get(e.getXIndex())
											.getUsage());
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

							@Override
							public void onNothingSelected() {
							}
						});
				// The legend is filled before the initial value text.
				showrangelegendwithgeneration();
				// show the details for the last entry
				CompareValue(hourlydata.get(hourlydata.size() - 1).getUsage());

				// Uses the unpadded peak, so padding never hides an all-zero hour set.
				if (wholemaxvalue == 0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),
									languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(getString(R.string.Common_NoData),
								languageCode), 1,
						DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

		
		/**
		 * Draws hourly stacked usage and generation bars plus a temperature line on a new
		 * CombinedChart. Blank temperatures become "0*F". Failures only log, and there is no
		 * fallback to the plain chart.
		 */
		void netpowerusage_weather_hourly(final ArrayList<NetUsagesHourlydataset> hourlydata) {
			try {
				tv_period_detail.setText("");
				if(hourlydata.size()>0){
					if(isKwhOrDoller==1){
						tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()+" KWh");
						tv_highest_today_detail.setText(hourlydata.get(0).getHighest()+" KWh");
					}
					if(isKwhOrDoller==2){
						tv_hourly_average_detail.setText("$"+hourlydata.get(0).getAverage());
						tv_highest_today_detail.setText("$"+hourlydata.get(0).getHighest());
					}
				}
				li_chartlayout.removeAllViews();

				final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
				power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				li_chartlayout.addView(power_usage_mpchart);
				
				boolean emptyData=false;
				// Missing temperatures are replaced by a default reading
				for (int i = 0; i < hourlydata.size(); i++) {
					// The fill-in is written into the caller's rows.
					if (hourlydata.get(i).getHigh_fahrenheit()
							.equalsIgnoreCase("")) {
						hourlydata.get(i).setHigh_fahrenheit("0*F");
						Log.e("high value", hourlydata.get(i)
								.getHigh_fahrenheit().toString());
					}
				}
				
				// emptyData stays false, so only an empty list reaches the else branch.
				if (hourlydata.size() > 0 && !emptyData) {
				tv_period_detail.setText(" "+hourlydata.get(0).getDateOfReading());
				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();
				List<Float> MaxTempvalues = new ArrayList<Float>();
				// Both series skip blanks; the prints below then need one entry per row or they
				// throw.
				for (int i = 0; i < hourlydata.size(); i++) {
					if (!hourlydata.get(i).getUsage().equalsIgnoreCase(""))
						totalusagevalues.add(Float.parseFloat(hourlydata.get(i).getUsage()));
					if(!hourlydata.get(i).getGeneration().equalsIgnoreCase(""))
						totalgenerationvalues.add(Float.parseFloat(hourlydata.get(i).getGeneration()));
					System.out.println("totalusagevalues : "+String.valueOf(totalusagevalues.get(i)));
					System.out.println("totalgenerationvalues : "+String.valueOf(totalgenerationvalues.get(i)));
				}
				// maxvalue is the usage peak and generationmaxvalue is the generation peak, both still
				// positive here. Their larger value decides the no-data alert further down.
				float maxvalue = (float) Collections.max(totalusagevalues);
				float generationmaxvalue = (float) Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();
				// Sized by the usage values, so a blank usage makes the temperature loop below
				// overrun this array.
				String[] MaxTempArray = new String[totalusagevalues.size()];

				for (int i = 0; i < hourlydata.size(); i++) {
					Float f = totalusagevalues.get(i);
					floatusageArray.add(f != null ? f : Float.NaN);
					MaxTempArray[i] = hourlydata.get(i).getHigh_fahrenheit().toString();
					// Strip the trailing "*F" unit from the temperature
					MaxTempvalues.add(Float.parseFloat(hourlydata.get(i).getHigh_fahrenheit().substring(0,(hourlydata.get(i).getHigh_fahrenheit().length())-2)));
				}   
				// Generation is plotted below the axis as negative values
				for (int i = 0; i < hourlydata.size(); i++) {
					Float f = totalgenerationvalues.get(i);
					floatgenerationArray.add(f != null ? f * -1 : Float.NaN);
				}
				System.out.println("hourlylowrangedollar : "+hourlylowrangedollar+" !!!@@ hourlyhighrangedollar : "+hourlyhighrangedollar);
				// The unpadded peak of both series decides the no-data alert.
				float wholemaxvalue = Math.max(generationmaxvalue, maxvalue);
				Collections.max(floatusageArray);
				Collections.max(MaxTempvalues);
				float generationminvalue = (float) Collections.min(floatgenerationArray);
				// Generation padding: below 10 in size subtract 10, otherwise 50.
				if(generationminvalue*-1 < 10)
					generationminvalue -=10;
				else
					generationminvalue -=50;
				
				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);


				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				leftAxis.setDrawGridLines(true); 
				// Unlike the plain net hourly chart, small usage peaks get no extra 20, so a peak
				// of 5 gives a top of 5.5.
				leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
				leftAxis.setAxisMinValue((float) (generationminvalue*1.3));
				leftAxis.setStartAtZero(false);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis)); 
				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < hourlydata.size(); i++) {
					xVals.add(i, (hourlydata.get(i).getHourly())+"");
					
				}
				// The stacked bars and the temperature line share the hour labels.
				CombinedData data = new CombinedData(xVals);
				if(isKwhOrDoller==1){
				data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray, hourlylowrangekwh, hourlyhighrangekwh,xVals,""));
				data.setData(generateLineData(MaxTempvalues));
				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
				}else if(isKwhOrDoller==2){
				data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray, hourlylowrangedollar, hourlyhighrangedollar,xVals,""));
				data.setData(generateLineData(MaxTempvalues));
				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(0,getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500,Easing.EasingOption.EaseInOutQuart);
				  
				power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					 @Override 
					 public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
						power_usage_mpchart.invalidate();
						try {
						CompareValue(hourlydata.get(e.getXIndex()).getUsage());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						}
					 @Override
					 public void onNothingSelected() {
					                 
							}
						});
					 // Solar legend, then the newest hour's usage in the value text.
					 showrangelegendwithgeneration();
					 CompareValue(hourlydata.get(hourlydata.size()-1).getUsage());
						if(wholemaxvalue==0.0)
					   	{
					   		tv_todayusgaevalue.setText("");
					   		 GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
					   	}
				} else {
					tv_todayusgaevalue.setText("");
					 GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Draws daily stacked usage and generation bars plus a temperature line on a new
		 * CombinedChart. Blank temperatures become "-21*F". Failures only log.
		 */
		void netpowerusage_weather_daily(final ArrayList<NetUsagesDailydataset> dailydata) {
			try {
				tv_period_detail.setText("");
				if(dailydata.size()>0){
					if(isKwhOrDoller==1){
						tv_hourly_average_detail.setText(dailydata.get(0).getAverage()+" KWh");
						tv_highest_today_detail.setText(dailydata.get(0).getHighest()+" KWh");
					}
					if(isKwhOrDoller==2){
						tv_hourly_average_detail.setText("$"+dailydata.get(0).getAverage());
						tv_highest_today_detail.setText("$"+dailydata.get(0).getHighest());
					}
				}
				li_chartlayout.removeAllViews();

				final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
				power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				li_chartlayout.addView(power_usage_mpchart);
				
				boolean emptyData=false;
				// Missing temperatures are replaced by a default reading
				for (int i = 0; i < dailydata.size(); i++) {
					// "-21*F" is written into the caller's rows.
					if (dailydata.get(i).getHigh_fahrenheit()
							.equalsIgnoreCase("")) {
						dailydata.get(i).setHigh_fahrenheit("-21*F");
						Log.e("high value", dailydata.get(i)
								.getHigh_fahrenheit().toString());
					}
				}
				if (dailydata.size() > 0 && !emptyData) {
				tv_period_detail.setText(" "+dailydata.get(0).getDateOfReading()+" "+DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)+" "+dailydata.get(dailydata.size()-1).getDateOfReading());
				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();
				List<Float> MaxTempvalues = new ArrayList<Float>();
				// There is no blank check here, so an empty usage or generation string throws
				// NumberFormatException and the catch only logs.
				for (int i = 0; i < dailydata.size(); i++) {
					totalusagevalues.add(Float.parseFloat(dailydata.get(i).getUsage()));
					totalgenerationvalues.add(Float.parseFloat(dailydata.get(i).getGeneration()));
				}    
				float maxvalue = (float) Collections.max(totalusagevalues);
				float generationmaxvalue = (float) Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();
				String[] MaxTempArray = new String[totalusagevalues.size()];

				for (int i = 0; i < dailydata.size(); i++) {
					Float f = totalusagevalues.get(i);
					floatusageArray.add(f != null ? f : Float.NaN);
					MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();
					// Strip the trailing "*F" unit from the temperature
					MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0,(dailydata.get(i).getHigh_fahrenheit().length())-2)));
				}
				// Generation is plotted below the axis as negative values
				for (int i = 0; i < dailydata.size(); i++) {
					Float f = totalgenerationvalues.get(i);
					floatgenerationArray.add(f != null ? f * -1 : Float.NaN);
				}
				
				// The unpadded peak of both series decides the no-data alert.
				float wholemaxvalue = Math.max(generationmaxvalue, maxvalue);
				if(maxvalue<=10)
					maxvalue+=20;
				float generationminvalue = (float) Collections.min(floatgenerationArray);
				if(generationminvalue*-1 < 10)
					generationminvalue -=10;
				else
					generationminvalue -=50;
				
				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				leftAxis.setDrawGridLines(true); 
				leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
				// This chart scales its minimum by 1.4: generation 20 becomes -70 after padding
				// and -98 on the axis.
				leftAxis.setAxisMinValue((float) (generationminvalue*1.4));
				leftAxis.setStartAtZero(false);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < dailydata.size(); i++) {
					// Labels are the first five characters of each date; non-blank dates must be
					// at least that long.
					String dayofmonth = dailydata.get(i).getDateOfReading();
					if (!dayofmonth.equalsIgnoreCase("")) {
						dayofmonth = dayofmonth.substring(0, 5);
					}
					xVals.add(i, dayofmonth + "");
				}
				CombinedData data = new CombinedData(xVals);
				if(isKwhOrDoller==1){
				data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray, dailylowrangekwh, dailyhighrangekwh,xVals,""));
				data.setData(generateLineData(MaxTempvalues));
				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
				}else if(isKwhOrDoller==2){
				data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray, dailylowrangedollar, dailyhighrangedollar,xVals,""));
				data.setData(generateLineData(MaxTempvalues));
				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}
				
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setVisibleXRange(0,getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500,Easing.EasingOption.EaseInOutQuart);
				// The legend is drawn before the tap listener is set; the order does not matter
				// for either.
				showrangelegendwithgeneration();
				power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					 @Override 
					 public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
						power_usage_mpchart.invalidate();
						try {
							CompareValue(dailydata.get(e.getXIndex()).getUsage());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						}
					 @Override
					 public void onNothingSelected() {
					                 
							}
						});
					 CompareValue(dailydata.get(dailydata.size()-1).getUsage());
						if(wholemaxvalue==0.0)
					   	{
					   		tv_todayusgaevalue.setText("");
					   		 GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
					   	}
				} else {
					tv_todayusgaevalue.setText("");
					 GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
				}
				
				} catch (Exception e) {
				e.printStackTrace();
			}
		}

	/**
	 * Draws daily stacked usage and generation bars on a new BarChart for the period from the
	 * first to the last date. A zero peak in both series shows the "no data to display" alert, and
	 * the catch only logs.
	 */
	void netpowerusage_daily(final ArrayList<NetUsagesDailydataset> dailydata) {
		try {
			tv_period_detail.setText("");
			this.tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
					+ DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode)
					+ ":</font> "
					+ DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDaily", languageCode)));

			if (dailydata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(dailydata.get(0)
							.getAverage()
							+ " KWh");
					this.tv_highest_today_detail.setText(dailydata.get(0)
							.getHighest()
							+ " KWh");

				}

				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ dailydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ dailydata.get(0).getHighest());

				}

			}

			li_chartlayout.removeAllViews();
			final BarChart power_usage_mpchart = new BarChart(getActivity());

			// FILL_PARENT is the older name of MATCH_PARENT and behaves the same.
			LinearLayout.LayoutParams linearparms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			power_usage_mpchart.setLayoutParams(linearparms);
			li_chartlayout.addView(power_usage_mpchart);

			if (dailydata.size() > 0) {

				tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading()
						+ " "
						+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)
						+ " "
						+ dailydata.get(dailydata.size() - 1).getDateOfReading());

				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();

				// No blank check: an empty usage or generation string throws NumberFormatException
				// into the catch.
				for (int i = 0; i < dailydata.size(); i++) {
					totalusagevalues.add(Float.parseFloat(dailydata.get(i)
							.getUsage()));
					totalgenerationvalues.add(Float.parseFloat(dailydata.get(i)
							.getGeneration()));

				}
				float maxvalue = Collections.max(totalusagevalues);
				// minvalue first holds the generation peak (positive) for wholemaxvalue, then is
				// reused for the negative minimum.
				float minvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();

				for (int i = 0; i < dailydata.size(); i++) {
					Float usagevalue = totalusagevalues.get(i);
					floatusageArray.add(usagevalue != null ? usagevalue
							: Float.NaN);
				}
				// generation is drawn below the axis as negative bars
				for (int j = 0; j < dailydata.size(); j++) {
					Float generationvalue = totalgenerationvalues.get(j);
					floatgenerationArray.add(generationvalue != null ? -generationvalue
							: Float.NaN);
				}

				System.out.println("dailylowrangedollar : "
						+ dailylowrangedollar + " !!!@@ dailyhighrangedollar : "
						+ dailyhighrangedollar);

				float wholemaxvalue = Math.max(minvalue, maxvalue);

				if (maxvalue <= 10)
					maxvalue = maxvalue + 20;

				// Generation peak 30: the minimum -30 becomes -80, and the axis starts at -104.
				minvalue = Collections.min(floatgenerationArray);
				if (-minvalue < 10)
					minvalue = minvalue - 10;
				else
					minvalue = minvalue - 50;

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setPinchZoom(false);

				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);

				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				leftAxis.setDrawGridLines(true);

				leftAxis.setDrawGridLines(true);

				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (minvalue * 1.3));
				leftAxis.setStartAtZero(false);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				ArrayList<String> xVals = new ArrayList<String>();

				// Labels are the first five characters of each non-blank date.
				for (int i = 0; i < dailydata.size(); i++) {
					String dayofmonth = dailydata.get(i).getDateOfReading();
					if (!dayofmonth.equalsIgnoreCase(""))
						dayofmonth = dayofmonth.substring(0, 5);
					xVals.add(i, "" + dayofmonth);

				}

				String ylabel = "";
				BarData data = null;
				if (isKwhOrDoller == 1) {
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, dailylowrangekwh,
							dailyhighrangekwh, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh),
							languageCode));

				} else if (isKwhOrDoller == 2) {

					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, dailylowrangedollar,
							dailyhighrangedollar, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar),
							languageCode));

				}

				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);

				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(0, getResources()
						.getInteger(R.dimen.usagebarnumber)); 

				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
							{
								power_usage_mpchart.invalidate();
								try {
									CompareValue(
											(dailydata.get(e.getXIndex())
													.getUsage()));

								} catch (Exception e1) {
									e1.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {

							}
						});

				showrangelegendwithgeneration();
				CompareValue(dailydata.get(dailydata.size() - 1).getUsage());

				// The unpadded peak of both series decides the alert.
				if (wholemaxvalue == 0.00) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),
							1,
							DBNew.getLabelText(getString(R.string.Common_OK),
									languageCode), "");

				}
			}

			else {
				tv_todayusgaevalue.setText("");
				globalvariables
						.showAlert(
								getActivity(),
								DBNew.getLabelText(getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(getString(R.string.Common_NoData),
										languageCode),
								1,
								DBNew.getLabelText(getString(R.string.Common_OK),
										languageCode), "");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws monthly stacked usage and generation bars, with translated month labels, on a new
	 * BarChart. It uses the monthly ranges and the monthly disclaimer key, and the catch only
	 * logs.
	 */
	void netpowerusage_monthly(final ArrayList<NetUsagesMonthlydataset> monthlydata)
	{
		try {

			tv_period_detail.setText("");
			// The same monthly disclaimer key as the plain monthly chart, passed as it stands.
			this.tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
					+ DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode)
					+ ":</font> "
					+ DBNew.getLabelText(
							"ML_Usage_Disclaimer_Water_AllocationMonthly",
							languageCode)));

			if (monthlydata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(monthlydata.get(0)
							.getAverage()
							+ " KWh");
					this.tv_highest_today_detail.setText(monthlydata.get(0)
							.getHighest()
							+ " KWh");

				}

				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ monthlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ monthlydata.get(0).getHighest());

				}

			}

			li_chartlayout.removeAllViews();
			final BarChart power_usage_mpchart = new BarChart(getActivity());

			LinearLayout.LayoutParams linearparms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			power_usage_mpchart.setLayoutParams(linearparms);
			li_chartlayout.addView(power_usage_mpchart);

			if (monthlydata.size() > 0) {
				tv_period_detail.setText(" "
						+ setMonth(monthlydata.get(0).getMonth()) + " "
						+ monthlydata.get(0).getYear() + " "
						+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)
						+ " "
						+ setMonth(monthlydata.get(monthlydata.size() - 1)
								.getMonth()) + " "
						+ monthlydata.get(monthlydata.size() - 1).getYear());

				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();
				// Usage and generation skip blanks separately; a blank makes the index loops below
				// throw into the catch.
				for (int i = 0; i < monthlydata.size(); i++) {
					if (!monthlydata.get(i).getUsage().equalsIgnoreCase(""))
						totalusagevalues.add(Float.parseFloat(monthlydata
								.get(i).getUsage()));
					if (!monthlydata.get(i).getGeneration()
							.equalsIgnoreCase(""))
						totalgenerationvalues.add(Float
								.parseFloat(monthlydata.get(i).getGeneration()));

				}

				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();

				for (int i = 0; i < monthlydata.size(); i++) {
					Float usagevalue = totalusagevalues.get(i);
					floatusageArray.add(usagevalue != null ? usagevalue
							: Float.NaN);
				}
				// generation is drawn below the axis as negative bars
				for (int j = 0; j < monthlydata.size(); j++) {
					Float generationvalue = totalgenerationvalues.get(j);
					floatgenerationArray.add(generationvalue != null ? -generationvalue
							: Float.NaN);
				}

				// Taken from the usage values just copied, so it equals the usage peak.
				float maxvalue = Collections.max(floatusageArray);
				// minvalue holds the generation peak here; it becomes the padded negative minimum
				// below.
				float minvalue = Collections.max(totalgenerationvalues);

				System.out.println("monthlylowrangedollar : "
						+ monthlylowrangedollar
						+ " !!!@@ monthlyhighrangedollar : "
						+ monthlyhighrangedollar);

				// Unpadded peak of both series for the alert check.
				float wholemaxvalue = Math.max(minvalue, maxvalue);

				if (maxvalue <= 10)
					maxvalue = maxvalue + 20;

				minvalue = Collections.min(floatgenerationArray);
				// Padding of 10 or 50 below the lowest generation bar, then ×1.3 on the axis.
				if (-minvalue < 10)
					minvalue = minvalue - 10;
				else
					minvalue = minvalue - 50;

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				power_usage_mpchart.canScrollHorizontally(1);

				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				leftAxis.setDrawGridLines(true);

				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (minvalue * 1.3));
				leftAxis.setStartAtZero(false);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				ArrayList<String> xVals = new ArrayList<String>();

				for (int i = 0; i < monthlydata.size(); i++) {
					// Months are translated through setMonth, as in the plain monthly chart.
					xVals.add(i, "" + setMonth(monthlydata.get(i).getMonth()));

				}

				String ylabel = "";
				BarData data = null;
				if (isKwhOrDoller == 1) {
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, monthlylowrangekwh,
							monthlyhighrangekwh, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh),
							languageCode));

				} else if (isKwhOrDoller == 2) {

					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, monthlylowrangedollar,
							monthlyhighrangedollar, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar),
							languageCode));

				}

				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);

				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500,
						Easing.EasingOption.EaseInOutQuart);

				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

								power_usage_mpchart.invalidate();
								try {
									CompareValue(
											(monthlydata.get(e.getXIndex())
													.getUsage()));

								} catch (Exception e1) {
									e1.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {

							}
						});

				showrangelegendwithgeneration();
				CompareValue(monthlydata.get(monthlydata.size() - 1)
						.getUsage());
				// All-zero months in both series: value text cleared and alert, bars left in
				// place.
				if (wholemaxvalue == 0.00) {
					tv_todayusgaevalue.setText("");
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											getString(R.string.Common_NoDataDisplay),
											languageCode),
									1,
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode), "");

				}

			} else {
				tv_todayusgaevalue.setText("");
				globalvariables
						.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(
										getString(R.string.Common_NoData),
										languageCode),
								1,
								DBNew.getLabelText(getString(R.string.Common_OK),
										languageCode), "");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Net hourly loader. It reads cached rows when Isdataupdated("UPH") reports no update, and
	 * fetches when the cache is empty or an update is reported. The fetch needs a network
	 * connection; without one, the network alert shows.
	 */
	void check_netusage_hourly() {
		try {
			// The same key also gates the plain hourly cache and the cached range rows in
			// CallPowerWebServiceTask.
			boolean isdataupdate = globalvariables.Isdataupdated("UPH");

			if (!isdataupdate) {

				// Any wait dialog is cancelled before the cache read, since no task will cancel it
				// on this path.
				if (progressdialog != null) {
					progressdialog.cancel();
				}
				// Cached rows are read for the current unit.
				Cursor usagecursor = DBNew.getnetpowerusage_hourlyData(
						accountnumber, isKwhOrDoller);
				ArrayList<NetUsagesHourlydataset> hourlydata = new ArrayList<NetUsagesHourlydataset>();
				if (usagecursor.getCount() > 0) {
					if (usagecursor.moveToFirst()) {
						do {
							NetUsagesHourlydataset usagedataset = new NetUsagesHourlydataset();
							// Cursor columns: 1 hour, 2 date, 3 usage, 4 generation. Other row
							// fields, such as temperature, stay unset.
							usagedataset.setHourly(usagecursor.getString(1));
							usagedataset.setDateOfReading(usagecursor
									.getString(2));
							usagedataset.setUsage(usagecursor.getString(3));
							usagedataset.setGeneration(usagecursor
									.getString(4));
							hourlydata.add(usagedataset);
						} while (usagecursor.moveToNext());
					}
					usagecursor.close();
					// Cached rows are drawn but not stored in netusagehourlydata, so the weather
					// switch keeps using the list from the last fetch.
					netpowerusage_hourly(hourlydata);
				}

				else {
					usagecursor.close();
					if (globalvariables.haveNetworkConnection(getActivity()))
					{
						loadNethourlytask task = new loadNethourlytask();
						task.applicationContext = getActivity();
						// An empty date is sent, unlike the plain hourly path, which sends
						// selecteddate.
						task.execute("") ;
						

					} else {
						if (progressdialog != null) {
							progressdialog.cancel();
						}
						globalvariables.Networkalertmessage(getActivity());

					}
				}
			} else {

				// A reported update skips the cache and fetches.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadNethourlytask task = new loadNethourlytask();
					task.applicationContext = getActivity();
					task.execute("") ;

				} else {
					if (progressdialog != null) {
						progressdialog.cancel();
					}
					globalvariables.Networkalertmessage(getActivity());

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


    /**
     * Net daily loader with the same cache-or-fetch rule, under the key "UPD".
     */
    void check_netusage_daily() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UPD");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew
                        .getnetpowerusage_dailyData(accountnumber, isKwhOrDoller);
                ArrayList<NetUsagesDailydataset> dailydata;
                if (usagecursor.getCount() > 0) {
                    dailydata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            NetUsagesDailydataset usagedataset = new NetUsagesDailydataset();

                            // Cursor columns: 1 date, 2 usage, 3 generation.
                            usagedataset.setDateOfReading(usagecursor.getString(1));
                            usagedataset.setUsage(usagecursor.getString(2));
                            usagedataset.setGeneration(usagecursor.getString(3));

                            dailydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    usagecursor.close();
                    // Drawn from the cache without updating netusagedailydata.
                    netpowerusage_daily(dailydata);
                } else {
                    usagecursor.close();
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadNetDailytask task = new loadNetDailytask();
                        task.applicationContext = getActivity();
                        // The fetch sends an empty date.
                        task.execute("");
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetDailytask task = new loadNetDailytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Net monthly loader with the same cache-or-fetch rule, under the key "UPM".
     */
    void check_netusage_monthly() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UPM");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew.getnetpowerusage_monthlyData(
                        accountnumber, isKwhOrDoller);
                ArrayList<NetUsagesMonthlydataset> monthlydata;
                if (usagecursor.getCount() > 0) {
                    monthlydata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            NetUsagesMonthlydataset usagedataset = new NetUsagesMonthlydataset();
                            // Cursor columns: 1 year, 2 month, 3 usage, 4 generation.
                            usagedataset.setYear(usagecursor.getString(1));
                            usagedataset.setMonth(usagecursor.getString(2));
                            usagedataset.setUsage(usagecursor.getString(3));
                            usagedataset.setGeneration(usagecursor.getString(4));
                            monthlydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    usagecursor.close();
                    netpowerusage_monthly(monthlydata);
                } else {
                    usagecursor.close();
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadNetMonthlytask task = new loadNetMonthlytask();
                        task.applicationContext = getActivity();
                        // The monthly task takes no parameters.
                        task.execute();
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetMonthlytask task = new loadNetMonthlytask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches fetch the months of the last selected season; the update flag only decides
     * whether the dialog is cancelled first.
     */
    void check_netusage_seasonalmonthly() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UPSM");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetSeasonaltask task = new loadNetSeasonaltask();
                    task.applicationContext = getActivity();
                    // selectedseason and selectedyear come from the last seasonal fetch.
                    task.execute(selectedseason,selectedyear);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }


            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetSeasonaltask task = new loadNetSeasonaltask();
                    task.applicationContext = getActivity();
                    task.execute(selectedseason,selectedyear);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches fetch the net season overview; there is no cached net seasonal path.
     */
    void check_netusage_seasonal() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UPS");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetSeasonaltask task = new loadNetSeasonaltask();
                    task.applicationContext = getActivity();
                    // Season "0" with an empty year asks for the season overview;
                    // loadNetSeasonaltask draws it with netpowerusage_seasonal.
                    task.execute("0","");
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }


            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetSeasonaltask task = new loadNetSeasonaltask();
                    task.applicationContext = getActivity();
                    task.execute("0","");
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 15-minute loader. It reads cached rows unless Isdataupdated("UP15") reports an update, and
     * fetches for selecteddate when the cache is empty or an update is reported.
     */
    void check_15mins() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UP15");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew.getpowerusage_minuteData(accountnumber, isKwhOrDoller);
                ArrayList<UsageMinutesdataset> minutedata;
                if (usagecursor.getCount() > 0) {
                    minutedata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageMinutesdataset usagedataset = new UsageMinutesdataset();
                            // Cursor columns: 1 time, 2 date, 3 unit value.
                            usagedataset.setUsageDate(usagecursor.getString(2));
                            usagedataset.setHourly(usagecursor.getString(1));
                            usagedataset.setUnit(usagecursor.getString(3));
                            minutedata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    usagecursor.close();
                    // Cached rows are drawn without being stored in usageminutedata.
                    powerusage_minute(minutedata);
                } else {
                    usagecursor.close();
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadminutetask task = new loadminutetask();
                        task.applicationContext = getActivity();
                        // The current selecteddate is sent, empty until the hourly button or the
                        // picker sets it.
                        task.execute(selecteddate);
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadminutetask task = new loadminutetask();
                    task.applicationContext = getActivity();
                    task.execute(selecteddate);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hourly loader. It draws cached rows, or fetches for selecteddate when the cache is empty or
     * Isdataupdated("UPH") reports an update. With cached rows, the weather row and switch decide
     * between the plain and overlay charts.
     */
    void check_hourly() {
        try {


            boolean isdataupdate = globalvariables.Isdataupdated("UPH");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                // Cached rows are read for the current unit.
                Cursor usagecursor = DBNew.getpowerusage_hourlyData(accountnumber, isKwhOrDoller);
                ArrayList<UsageHourlydataset> hourlydata;
                if (usagecursor.getCount() > 0) {
                    hourlydata = new ArrayList<UsageHourlydataset>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageHourlydataset usagedataset = new UsageHourlydataset();
                            // Cursor columns: 1 hour, 2 date, 3 unit value; temperature is not
                            // read from the cache.
                            usagedataset.setDateOfReading(usagecursor.getString(2));
                            usagedataset.setHourly(usagecursor.getString(1));
                            usagedataset.setUnit(usagecursor.getString(3));
                            hourlydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    usagecursor.close();
                    boolean weatherdata = false;
                    // The weather row is shown only if some row carries a non-blank temperature;
                    // rows built here get none from the cursor.
                    if (hourlydata.size() > 0) {
                        for (int i = 0; i < hourlydata.size(); i++) {
                            if (hourlydata.get(i).getHigh_fahrenheit().toString() != null && !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                                weatherdata = true;
                                break;
                            }
                        }
                    }
                    // Without temperatures the weather row is hidden and the plain chart drawn,
                    // whatever the switch says.
                    if (!weatherdata) {
                        rel_power_weather.setVisibility(View.GONE);
                        powerusage_hourly(hourlydata);
                    } else {
                        rel_power_weather.setVisibility(View.VISIBLE);
                        if (!sw_weather_overlay.isChecked()) {
                            powerusage_hourly(hourlydata);
                        } else {
                            powerusage_weather_hourly(hourlydata);
                        }
                    }


                } else {
                    usagecursor.close();
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadhourlytask task = new loadhourlytask();
                        task.applicationContext = getActivity();
                        // The fetch sends selecteddate, which may be a day picked earlier.
                        task.execute(selecteddate);
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadhourlytask task = new loadhourlytask();
                    task.applicationContext = getActivity();
                    task.execute(selecteddate);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Daily loader with the same rule as check_hourly, under the key "UPD". Its fetch sends an
     * empty date.
     */
    void check_daily() {
        try {


            boolean isdataupdate = globalvariables.Isdataupdated("UPD");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew.getpowerusage_dailyData(accountnumber, isKwhOrDoller);
                ArrayList<UsageDailydataset> dailydata;
                if (usagecursor.getCount() > 0) {
                    dailydata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageDailydataset usagedataset = new UsageDailydataset();
                            // Cursor columns: 1 date, 2 total value.
                            usagedataset.setDateOfReading(usagecursor.getString(1));
                            usagedataset.setTotalValue(usagecursor.getString(2));
                            dailydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    usagecursor.close();
                    // Same temperature test as the hourly loader, on rows built from the cache.
                    boolean weatherdata = false;
                    if (dailydata.size() > 0) {
                        for (int i = 0; i < dailydata.size(); i++) {
                            if (dailydata.get(i).getHigh_fahrenheit().toString() != null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                                weatherdata = true;
                                break;
                            }
                        }
                    }
                    if (!weatherdata) {
                        rel_power_weather.setVisibility(View.GONE);
                        powerusage_daily(dailydata);
                    } else {
                        rel_power_weather.setVisibility(View.VISIBLE);
                        if (!sw_weather_overlay.isChecked()) {
                            powerusage_daily(dailydata);
                        } else {
                            powerusage_weather_daily(dailydata);
                        }
                    }

                } else {
                    usagecursor.close();
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loaddailytask task = new loaddailytask();
                        task.applicationContext = getActivity();
                        // The empty date is passed as the task's first parameter.
                        task.execute("");
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }

            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loaddailytask task = new loaddailytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Monthly loader: the cache when Isdataupdated("UPM") reports no update and rows exist,
     * otherwise loadmonthlytask.
     */
    void check_monthly() {
        try {

            boolean isdataupdate = globalvariables.Isdataupdated("UPM");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew.getpowerusage_monthlyData(accountnumber, isKwhOrDoller);
                ArrayList<UsageMonthlydataset> monthlydata;
                if (usagecursor.getCount() > 0) {
                    monthlydata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageMonthlydataset usagedataset = new UsageMonthlydataset();
                            // Cursor columns: 1 year, 2 month, 3 total value.
                            usagedataset.setYear(usagecursor.getString(1));
                            usagedataset.setMonth(usagecursor.getString(2));
                            usagedataset.setTotalValue(usagecursor.getString(3));
                            monthlydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    usagecursor.close();
                    // Cached rows are drawn without being stored in the monthlydata field.
                    powerusage_monthly(monthlydata);
                } else {
                    usagecursor.close();
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadmonthlytask task = new loadmonthlytask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadmonthlytask task = new loadmonthlytask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Months-of-a-season loader. Both branches fetch for the last selected season and year; the
     * update flag only decides whether the dialog is cancelled first.
     */
    void check_seasonalmonthly() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UPMS");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();


                // The monthly cursor is opened and closed at once; its rows are not used.
                Cursor usagecursor = DBNew.getpowerusage_monthlyData(accountnumber,
                        isKwhOrDoller);
                usagecursor.close();
                ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<>();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadseasonaltask task = new loadseasonaltask();
                    task.applicationContext = getActivity();
                    // Reuses the season and year recorded by the last seasonal fetch.
                    task.execute(selectedseason,selectedyear);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }


            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadseasonaltask task = new loadseasonaltask();
                    task.applicationContext = getActivity();
                    task.execute(selectedseason,selectedyear);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Season overview loader: the cache when Isdataupdated("UPS") reports no update and rows
     * exist, otherwise loadseasonaltask with season "0".
     */
    void check_seasonal() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UPS");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew
                        .getpowerusage_SeasonalData(accountnumber,
                                isKwhOrDoller);

                if (usagecursor.getCount() > 0) {

                    seasonaldata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
                            // Cursor columns: 1 season name, 2 total value; the generation date
                            // shown in labels stays unset.
                            usagedataset.setSeasonName(usagecursor
                                    .getString(1));
                            usagedataset.setTotalValue(usagecursor.getString(2));
                            // Rows are appended to the seasonaldata field, which is reset to a
                            // new list before the first row.
                            seasonaldata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    usagecursor.close();
                    // Draws from the seasonaldata field, which now holds the cached rows.
                    powerusage_seasonal(seasonaldata);
                } else {
                    usagecursor.close();
                    if (globalvariables.haveNetworkConnection
                            (getActivity())) {
                        loadseasonaltask task = new loadseasonaltask();
                        task.applicationContext = getActivity();
                        // Season "0" and an empty year request the overview.
                        task.execute("0","");
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadseasonaltask task = new loadseasonaltask();
                    task.applicationContext = getActivity();
                    task.execute("0","");
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes a bitmap as PNG and returns it as Base64 text; a null bitmap or a failed encode
     * returns "".
     */
    public String BitMapToString(Bitmap bitmap) {
        String temp = "";
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            // Base64.DEFAULT wraps its output in lines, so the string contains line breaks.
            temp = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Builds one bar data set from the values, coloured by the low threshold max1 and the high
     * threshold max2. setColorDataset runs first so colours fetched since the last build apply.
     * Entries sit at their list index, so bar i matches label i.
     */
    private BarData generateBarData(List<Float> floatArray, double max1, double max2, String ylabel) {
        setColorDataset();
        List<Float> totalvalues = new ArrayList<>();
        int[] barColorArray = new int[floatArray.size()];
        // The US format symbols make the formatted text parseable by Float.parseFloat in any
        // locale.
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        BarData d = new BarData();
        try {
            for (int i = 0; i < floatArray.size(); i++) {
                if (!floatArray.get(i).toString().equalsIgnoreCase(""))
                    totalvalues.add(floatArray.get(i));
            }
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            for (int i = 0; i < floatArray.size(); i++) {
                // Positive values are rounded to two decimals: 1.236 becomes 1.24. A positive
                // value that rounds to 0.00, such as 0.004, gets no entry at its index.
                if (floatArray.get(i) > 0) {
                    float usagevalue = 0;
                    usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                    if (usagevalue > 0)
                        yVals1.add(new BarEntry(usagevalue, i));
                } else {
                    // Zero, negative and NaN values get a -1 entry, which sits below the 0 minimum
                    // of the left axes used with these sets.
                    yVals1.add(new BarEntry(-1f, i));
                }
                try {
                    // Colour bands: 0 to max1 low, above max1 up to max2 medium, above max2 high.
                    // NaN and negative values match none and keep colour 0.
                    if (floatArray.get(i) >= 0 && floatArray.get(i) <= (max1)) {
                        barColorArray[i] = Color.parseColor(low_usage);

                    } else if (floatArray.get(i) > max1 && floatArray.get(i) <= (max2)) {
                        barColorArray[i] = Color.parseColor(medium_usage);

                    } else if (floatArray.get(i) > (max2)) {
                        barColorArray[i] = Color.parseColor(high_usage);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BarDataSet set = new BarDataSet(yVals1, ylabel);
            set.setColors(barColorArray);
            // 70 percent of each bar slot is gap, so the bars are narrow.
            set.setBarSpacePercent(70f);
            set.setDrawValues(false);
            set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
            set.setValueTextSize(8f);
            d.addDataSet(set);
            // Bars follow the left axis, leaving the right axis to the temperature line.
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
        return d;
    }

    /**
     * Builds the temperature line data set on the right axis, with one point per value at its
     * index. Non-negative temperatures are rounded to two decimals; every negative one, including
     * -21 from a "-21*F" fill-in, is plotted as -1.
     */
    private LineData generateLineData(List<Float> temp_array) {

        List<Float> totalvalues = new ArrayList<Float>();
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        LineData d = new LineData();

        try {

            for (int i = 0; i < temp_array.size(); i++) {
                totalvalues.add(temp_array.get(i));
            }

            float[] floatArray = new float[totalvalues.size()];

            for (int i = 0; i < temp_array.size(); i++) {
                Float f = totalvalues.get(i);
                // Values were copied from a non-null list, so the NaN branch is not reached for
                // parsed temperatures.
                floatArray[i] = (f != null ? f : Float.NaN);
            }

            // This turns off the legend of the layout chart field, not of the chart that receives
            // this data.
            power_usage_mpchart.getLegend().setEnabled(false);

            ArrayList<Entry> yVals1 = new ArrayList<Entry>();

            for (int i = 0; i < floatArray.length; i++)
            {
                if (floatArray[i] >= 0) {
                    float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
                    if (usagevalue >= 0) {
                        yVals1.add(new Entry(usagevalue, i));
                    }
                } else {
                    yVals1.add(new Entry(-1, i));
                }
            }

            LineDataSet set = new LineDataSet(yVals1, "");
            set.setColor(Color.rgb(0, 0, 0));
            set.setLineWidth(1f);
            set.setCircleColor(Color.rgb(100, 100, 255));
            set.setCircleSize(3f);
            // urltobitmap comes from the last hourly or daily fetch, so its entries line up with
            // these points only when that fetch produced this list.
            set.setAnnotationIcons(urltobitmap);
            set.setFillColor(Color.rgb(100, 100, 255));
            set.setDrawValues(true);
            set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
            set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
            // The line follows the right axis, whose range the overlay chart methods set from the
            // temperatures.
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d.addDataSet(set);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Builds two bar sets from parallel lists: usage coloured by the thresholds and generation in
     * the generation colour. Generation entry i is placed at x index i - 1.
     */
    private BarData generationBarData(List<Float> floatArray, List<Float> floatArray_temp, double max1, double max2) {
        setColorDataset();
        BarData d = new BarData();
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        List<Float> totalvalues1 = new ArrayList<Float>();
        try {
            int[] barColorArray1 = new int[floatArray.size()];
            for (int i = 0; i < floatArray.size(); i++) {
                if (!floatArray.get(i).toString().equalsIgnoreCase("")) {
                    totalvalues1.add(floatArray.get(i));
                }
            }
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

            for (int i = 0; i < floatArray.size(); i++)
            {
                // Usage values follow the same rules as generateBarData: two decimals for
                // positives and -1 for the rest.
                if (floatArray.get(i) > 0) {

                    float usagevalue1 = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                    if (usagevalue1 > 0) {
                        yVals1.add(new BarEntry(usagevalue1, i));
                    }
                } else {
                    // Zero, negative and NaN usage values get a -1 entry at their index.
                    yVals1.add(new BarEntry(-1, i));
                }

                if (floatArray.get(i) >= 0 && floatArray.get(i) <= max1) {
                    barColorArray1[i] = Color.parseColor(low_usage);
                } else if (floatArray.get(i) > max1 && floatArray.get(i) <= max2) {
                    barColorArray1[i] = Color.parseColor(medium_usage);
                } else if (floatArray.get(i) > max2) {
                    barColorArray1[i] = Color.parseColor(high_usage);
                }
            }

            BarDataSet set1 = new BarDataSet(yVals1, "cost of units consumed");
            set1.setColors(barColorArray1);
            set1.setBarSpacePercent(60f);
            set1.setValueTextColor(Color.rgb(0, 0, 0));
            set1.setValueTextSize(10f);
            set1.setDrawValues(false);

            List<Float> totalvalues2 = new ArrayList<Float>();
            int[] barColorArray2 = new int[floatArray.size()];
            for (int i = 0; i < floatArray_temp.size(); i++) {
                if (!floatArray_temp.get(i).toString().equalsIgnoreCase("")) {
                    totalvalues2.add(floatArray_temp.get(i));
                }
            }
            ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

            for (int i = 0; i < floatArray_temp.size(); i++)
            {
                float usagevalue2 = Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(i).toString())));
                // No sign check: generation values are used as given, each shifted one slot left.
                yVals2.add(new BarEntry(usagevalue2, i - 1));
                try {
                    barColorArray2[i] = Color.parseColor(netgeneration_usage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both sets carry the same label text; the legends of these charts are disabled.
            BarDataSet set2 = new BarDataSet(yVals2, "cost of units consumed");
            set2.setColors(barColorArray2);
            set2.setBarSpacePercent(60f);
            set2.setValueTextColor(Color.rgb(0, 0, 0));
            set2.setValueTextSize(10f);
            set2.setDrawValues(false);

            d.addDataSet(set1);
            d.addDataSet(set2);

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Builds stacked bars for the net charts, each with generation (negative) under usage. When
     * the lowest generation is 0, either no generation or all zero, only usage is stacked and all
     * bars are red. An empty generation list makes Collections.min throw to the calling chart
     * method.
     */
    private BarData generationBarDatanetusage(List<Float> floatArray, List<Float> floatArray_temp, double max1, double max2, ArrayList<String> xVals, String ylabel) {
        setColorDataset();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        int[] barColorArray1 = new int[floatArray.size()];

        // Generation arrives negated, so its minimum is the largest generation; -0.0 from zero
        // generation still equals 0 here.
        float minValue = Collections.min(floatArray_temp);

        if (minValue == 0) {
            for (int i = 0; i < floatArray.size(); i++) {
                // No-generation case: single-value stacks holding only the usage, rounded to two
                // decimals.
                yValues.add(new BarEntry(
                        new float[]{Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i)
                                .toString())))}, i));
            }
        } else {
            for (int i = 0; i < floatArray.size(); i++) {
                // Usage colour bands use the same thresholds as generateBarData.
                if (floatArray.get(i) >= 0 && floatArray.get(i) <= max1) {
                    barColorArray1[i] = Color.parseColor(low_usage);
                } else if (floatArray.get(i) > max1 && floatArray.get(i) <= max2) {
                    barColorArray1[i] = Color.parseColor(medium_usage);
                } else if (floatArray.get(i) > max2) {
                    barColorArray1[i] = Color.parseColor(high_usage);
                }
                // Stack order is generation then usage, so the colour at index 2i belongs to
                // generation and index 2i+1 to usage. Example: usage 3 and generation -2 with
                // thresholds 1 and 5 give {-2, 3} with colours generation and medium.
                yValues.add(new BarEntry(
                        new float[]{Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(i)
                                .toString()))), Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i)
                                .toString())))}, i));
            }
        }

        // even slots colour the generation part of each stack, odd slots the usage part
        int[] barcolorFinal = new int[floatArray.size() * 2];
        for (int i = 0; i < barcolorFinal.length; i++) {
            if (i % 2 == 0) {
                try {
                    barcolorFinal[i] = Color.parseColor(netgeneration_usage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                barcolorFinal[i] = barColorArray1[i / 2];
            }
        }
        BarDataSet set;

        set = new BarDataSet(yValues, "Age Distribution");
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(10f);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setBarSpacePercent(60f);
        // Without generation, one red colour replaces the per-range colours.
        if (minValue == 0) {
            set.setColors(new int[]{getResources().getColor(R.color.red)});
        } else {
            set.setColors(barcolorFinal);
        }
        // Labels for the two stack parts, in the same order as the values.
        set.setStackLabels(new String[]{"Power", "Generation"});

        String xVals1[] = new String[floatArray.size()];
        for (int j = 0; j < floatArray.size(); j++) {
            xVals1[j] = "";
        }

        // Uses the caller's labels, so bar i gets xVals[i].
        BarData data = new BarData(xVals, set);
        return data;
    }

    /**
     * Marks daily as the selected duration: daily gets the theme background and selected text
     * colour, the others are reset, and the average caption changes to the daily label.
     */
    private void button_daily_selected() {
        try {
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_DailyAverage),languageCode));
            btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_daily.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks monthly as selected in the same way and sets the monthly average caption.
     */
    private void button_monthly_selected() {
        try {
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_MonthlyAverage),languageCode));
            btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_monthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks hourly as selected in the same way and sets the hourly average caption.
     */
    private void button_hourly_selected() {
        try {
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_HourlyAverage),languageCode));
            btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_hourly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks seasonal as selected in the same way and sets the seasonal average caption.
     */
    private void button_seasonal_selected() {
        try {
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_SeasonalAverage),languageCode));
            btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_seasonal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks 15 minutes as selected in the same way and sets the 15-minute average caption.
     */
    private void button_15min_selected() {
        try {
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_15minAverage),languageCode));
            btn_15mins.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_15mins.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles the dollar button as active. When kWh is switched off the dollar button stands alone
     * with a fully rounded shape; otherwise the pair is drawn as filled left and empty right
     * halves.
     */
    private void button_dollar_selected() {
        try {
            if (!isKwhVisible) {
                btn_dollar_arrow.setBackgroundResource(R.drawable.roundfilledshape);
                btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            } else{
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
     * Styles the kWh button as active: alone and fully rounded when dollars are switched off,
     * otherwise filled right and empty left halves.
     */
    private void button_kwh_selected() {
        try {
            if (!isDollarVisible) {
                btn_kWh_arrow.setBackgroundResource(R.drawable.roundfilledshape);
                btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            } else{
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
     * Reads the feature flags and removes the buttons of switched-off features from their parents;
     * the fields still point at the removed views. Removing a unit forces isKwhOrDoller to the
     * other unit. Runs once, after initView and before the listeners are attached.
     */
    private void setHideShow() {
        try {
            // Each flag is looked up by its feature key in DBNew.
            isKwhVisible = DBNew.getFeatureShowStatus("Power.kWh");
            isDollarVisible = DBNew.getFeatureShowStatus("Power.$");
            isFifteenMinVisible = DBNew.getFeatureShowStatus("Power.15");
            isHourlyVisible = DBNew.getFeatureShowStatus("Power.Hourly");
            isDailyVisible = DBNew.getFeatureShowStatus("Power.Daily");
            isMonthlyVisible = DBNew.getFeatureShowStatus("Power.Monthly");
            isSeasonalVisible = DBNew.getFeatureShowStatus("Power.Seasonal");

            // Without dollars the view starts in kWh.
            if (!isDollarVisible) {// remove all buttons $
                ViewParent layout = btn_dollar_arrow.getParent();
                ((ViewGroup) layout).removeView(btn_dollar_arrow);
                // onCreateView attaches the unit listeners after this call, so the kWh button gets
                // a listener again.
                btn_kWh_arrow.setOnClickListener(null);
                isKwhOrDoller = 1;
            }
            // Without kWh the view starts in dollars. If both units are off, this later assignment
            // wins and isKwhOrDoller is 2.
            if (!isKwhVisible) {// remove all buttons kWh
                ViewParent layout = btn_kWh_arrow.getParent();
                ((ViewGroup) layout).removeView(btn_kWh_arrow);
                isKwhOrDoller = 2;
            }
            // The duration buttons of switched-off features are removed the same way;
            // CallPowerWebServiceTask then avoids those durations when it picks the first view.
            if (!isHourlyVisible) {// remove all Hourly views
                ViewParent layout = btn_hourly.getParent();
                ((ViewGroup) layout).removeView(btn_hourly);
            }
            if (!isDailyVisible) {// remove all Daily views
                ViewParent layout = btn_daily.getParent();
                ((ViewGroup) layout).removeView(btn_daily);
            }
            if (!isMonthlyVisible) {// remove all Monthly views
                ViewParent layout = btn_monthly.getParent();
                ((ViewGroup) layout).removeView(btn_monthly);
            }
            if (!isSeasonalVisible) {// remove all Seasonal views
                ViewParent layout = btn_seasonal.getParent();
                ((ViewGroup) layout).removeView(btn_seasonal);
            }
            if (!isFifteenMinVisible) {// remove all 15min views
                ViewParent layout = btn_15mins.getParent();
                ((ViewGroup) layout).removeView(btn_15mins);
            }

            // The projected usage panel follows the "ProjectUsage" feature.
            if (DBNew.getFeatureShowStatus("ProjectUsage")) {
                rel_projected_usage.setVisibility(View.VISIBLE);
            } else {
                rel_projected_usage.setVisibility(View.GONE);
            }
            // With only one unit available, the toggle row is hidden entirely.
            if (!isKwhVisible || !isDollarVisible) {
                ll_top_buttons.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Turns the weather overlay on for the hourly or daily view from outside the fragment, for
     * plain or net usage. setChecked(true) already runs the switch listener when the switch was
     * off, which draws the same overlay chart, so the explicit call draws it a second time.
     */
    public void voice_weather_commad_for_switchon() {
        try {
            // Only daily and hourly views have an overlay; other durations are left as they are.
            if (durationBtnSelected == 2) {
                // daily
                if (!isNetUsage) {
                    // The cached list may be null if no daily fetch has run yet; the overlay
                    // method then falls back through its catch.
                    sw_weather_overlay.setChecked(true);
                    powerusage_weather_daily(usagedailydata);
                } else {
                    sw_weather_overlay.setChecked(true);
                    netpowerusage_weather_daily(netusagedailydata);
                }
            }
            if (durationBtnSelected == 1) {
                // hourly
                if (!isNetUsage) {
                    sw_weather_overlay.setChecked(true);
                    powerusage_weather_hourly(usagehourlydata);
                } else {
                    sw_weather_overlay.setChecked(true);
                    netpowerusage_weather_hourly(netusagehourlydata);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	// In case of error of the service just show message to the
	// user.
	public void alertmessage(String msg) {

		// Shows a message in a dialog that only its OK button closes, since it cannot be
		// cancelled.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
			// The empty-string prefix turns a null message into the text "null".
			builder.setMessage("" + msg)
					.setCancelable(false)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Replaces an English month abbreviation with its localized label.
	public String setMonth(String month) {

		// Checks the month text for each English abbreviation in turn and returns the first
		// match's translated label. For example, "Mar" gives the Compare_Mar label, a numeric "3"
		// comes back unchanged, and null comes back as null after the caught exception.
		try {
			if (month.contains("Jan"))
				month = DBNew.getLabelText(getString(R.string.Compare_Jan), languageCode);
			else if (month.contains("Feb"))
				month = DBNew.getLabelText(getString(R.string.Compare_Feb), languageCode);
			else if (month.contains("Mar"))
				month = DBNew.getLabelText(getString(R.string.Compare_Mar), languageCode);
			else if (month.contains("Apr"))
				month = DBNew.getLabelText(getString(R.string.Compare_Apr), languageCode);
			else if (month.contains("May"))
				month = DBNew.getLabelText(getString(R.string.Compare_May), languageCode);
			else if (month.contains("Jun"))
				month = DBNew.getLabelText(getString(R.string.Compare_Jun), languageCode);
			else if (month.contains("Jul"))
				month = DBNew.getLabelText(getString(R.string.Compare_Jul), languageCode);
			else if (month.contains("Aug"))
				month = DBNew.getLabelText(getString(R.string.Compare_Aug), languageCode);
			else if (month.contains("Sep"))
				month = DBNew.getLabelText(getString(R.string.Compare_Sep), languageCode);
			else if (month.contains("Oct"))
				month = DBNew.getLabelText(getString(R.string.Compare_Oct), languageCode);
			else if (month.contains("Nov"))
				month = DBNew.getLabelText(getString(R.string.Compare_Nov), languageCode);
			else if (month.contains("Dec"))
				month = DBNew.getLabelText(getString(R.string.Compare_Dec), languageCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return month;
	}

	// Stacks the regularity buttons vertically on normal-size screens.
	private void checkAndSetRegularityButtons(View rootView) {
		// On screens of any other size class the buttons stay in one row and the lower row is
		// left-aligned. A missing view throws to initView's catch.
		LinearLayout llButtons = (LinearLayout) rootView.findViewById(R.id.ll_btn_regularity);
		LinearLayout ll_button_lower = (LinearLayout) rootView.findViewById(R.id.ll_button_lower);
		// Only the size bits of screenLayout are compared, so normal screens alone get the
		// vertical stack.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			llButtons.setOrientation(LinearLayout.VERTICAL);
			ll_button_lower.setGravity(Gravity.CENTER);
		} else {
			llButtons.setOrientation(LinearLayout.HORIZONTAL);
			ll_button_lower.setGravity(Gravity.LEFT);
		}
	}

	/**
	 * Returns the display size in pixels, using getSize from API level 13 and the older width and
	 * height calls before that.
	 */
	@SuppressLint("NewApi")
	public Point getScreenSize() {
		Point size = new Point();
		WindowManager w = getActivity().getWindowManager();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			w.getDefaultDisplay().getSize(size);
		} else {
			Display d = w.getDefaultDisplay();
			size.x = d.getWidth();
			size.y = d.getHeight();
		}
		return size;
	}

	/**
	 * Date picker for the hourly and daily views. Its dialog is built and shown directly by
	 * onCreateDialog, and onDateSet reloads the current view for the picked day.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		/**
		 * Defaults to the day before today and limits choices to a fixed earliest day up to 24
		 * hours ago. datesetflag is set so that onDateSet acts once per opening.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DatePickerDialog datepicker = null;
			try {
				// default to yesterday
				Calendar calenderview = Calendar.getInstance();
				// Subtracts one day in milliseconds to get yesterday's year, month and day.
				calenderview.setTimeInMillis(calenderview.getTimeInMillis()
						- TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS));
				int year = calenderview.get(Calendar.YEAR);
				int month = calenderview.get(Calendar.MONTH);
				int day = calenderview.get(Calendar.DAY_OF_MONTH);
				// Armed here, cleared by the first onDateSet; a second callback for the same
				// opening does nothing.
				datesetflag = true;
				// The holo light theme is used, and this fragment is its listener.
				datepicker = new DatePickerDialog(Usage_Power_Fragment.this.getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
				DatePicker dp = datepicker.getDatePicker();
				try {
					// The year, month and day have already been read, so the calendar can be
					// reused to build the lower bound, one second past midnight.
					calenderview.set(2011, Calendar.JANUARY, 1, 0, 0, 1);
					dp.setMinDate(calenderview.getTimeInMillis());
					// 86,400,000 ms is 24 hours, so the latest selectable moment is one day before
					// now.
					dp.setMaxDate(System.currentTimeMillis() - 86400000L);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Shows spinners only, without the calendar grid.
				dp.setCalendarViewShown(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return datepicker;
		}

		/**
		 * Formats the picked day as MM/dd/yyyy, marks the date as chosen so the fetch is not
		 * cached, and refetches hourly or daily data, net or plain, for that day.
		 */
		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			try {
				if (datesetflag) {
					datesetflag = false;
					// While true, the fetch tasks skip their cache writes.
					IsDateSelected = true;
					int year = yr;
					int month = monthOfYear;
					int day = dayOfMonth;
					SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
					try {
						// monthOfYear starts at 0, so 1 is added: month 2, day 5 gives "3/5/year",
						// which the format turns into "03/05/year".
						Date selectedDate = formatter.parse(month + 1 + "/" + day + "/" + year);
						selecteddate = formatter.format(selectedDate);

						// Only hourly (1) and daily (2) reload. In the 15-minute view the date is
						// stored but nothing reloads until a later 15-minute load.
						if (durationBtnSelected == 1) {
							if (!isNetUsage) {
								if (globalvariables.haveNetworkConnection(Usage_Power_Fragment.this.getActivity())) {
									loadhourlytask task = new loadhourlytask();
									task.applicationContext = Usage_Power_Fragment.this.getActivity();
									task.execute(new String[]{selecteddate});
								} else {
									globalvariables.Networkalertmessage(Usage_Power_Fragment.this.getActivity());
								}
							} else if (globalvariables.haveNetworkConnection(Usage_Power_Fragment.this.getActivity())) {
								loadNethourlytask task = new loadNethourlytask();
								task.applicationContext = Usage_Power_Fragment.this.getActivity();
								task.execute(new String[]{selecteddate});
							} else {
								globalvariables.Networkalertmessage(Usage_Power_Fragment.this.getActivity());
							}
						} else if (durationBtnSelected == 2) {
							System.out.println("DATA FOR daily KWH");
							// Daily picks fetch plain or net daily rows for the picked day, which
							// the tasks then draw uncached.
							if (!isNetUsage) {
								if (globalvariables.haveNetworkConnection(Usage_Power_Fragment.this.getActivity())) {
									loaddailytask task = new loaddailytask();
									task.applicationContext = Usage_Power_Fragment.this.getActivity();
									task.execute(new String[]{selecteddate});
								} else {
									globalvariables.Networkalertmessage(Usage_Power_Fragment.this.getActivity());
								}
							} else if (globalvariables.haveNetworkConnection(Usage_Power_Fragment.this.getActivity())) {
								loadNetDailytask task = new loadNetDailytask();
								task.applicationContext = Usage_Power_Fragment.this.getActivity();
								task.execute(new String[]{selecteddate});
							} else {
								globalvariables.Networkalertmessage(Usage_Power_Fragment.this.getActivity());
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches net daily usage and generation for a date, encodes each row's weather icon into
	 * urltobitmap, then draws the plain or weather chart and caches the rows unless a date was
	 * picked.
	 */
	private class loadNetDailytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<NetUsagesDailydataset> dailydata;

		@Override
		protected void onPreExecute() {

			try {
				// Shows a wait dialog only when none is showing; a null progressdialog throws here
				// and is logged.
				if (!progressdialog.isShowing())
					progressdialog = ProgressDialog.show(applicationContext,
							null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			try {
				String currentstate = "";
				// "K" requests kWh and "D" dollars; any other unit sends an empty state.
				if (isKwhOrDoller == 1)
					currentstate = "K";
				else if (isKwhOrDoller == 2)
					currentstate = "D";

				String dateselected = params[0];
				 // The "D" before the date selects the daily mode; the token and meter number come
				 // from preferences and the dialog.
				 dailydata = WebServicesPost.loadNetUsageDaily(accountnumber,
						currentstate, "D", dateselected,
						sharedpref.loadPreferences("logintoken"), "1",
						mStrSelectedMeterNumber);

				// weather icons are stored as encoded bitmaps
				if (dailydata != null) {
					// Icons are downloaded one by one on this background thread, so fetch time
					// grows with the row count.
					urltobitmap = new String[dailydata.size()];
					for (int i = 0; i < dailydata.size(); i++) {

						if (!dailydata.get(i).getIcon_url().equalsIgnoreCase("")) {
							urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(dailydata.get(i).getIcon_url()));

						} else
							urltobitmap[i] = "";
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				if (progressdialog != null)
					progressdialog.cancel();

				// The previous list is emptied before the field is replaced, so anything still
				// holding it finds it empty.
				if (netusagedailydata == null)
					netusagedailydata = dailydata;
				else {
					netusagedailydata.clear();
					netusagedailydata = dailydata;

				}

				// The weather row is shown for net daily data.
				rel_power_weather.setVisibility(View.VISIBLE);

				boolean weatherdata = false;

				// A null result throws here; the catch then clears the chart and shows the no-data
				// alert.
				if (dailydata.size() > 0)
					for (int i = 0; i < dailydata.size(); i++) {

						if (dailydata.get(i).getHigh_fahrenheit().toString() != null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {

							weatherdata = true;
							break;
						}
					}

				// Without temperatures the switch is turned off and the plain net chart drawn;
				// unchecking also runs the listener, which draws that chart again.
				if (!weatherdata) {
					sw_weather_overlay.setChecked(false);
					netpowerusage_daily(dailydata);
				} else {
					if (!sw_weather_overlay.isChecked())
						netpowerusage_daily(dailydata);
					else
						netpowerusage_weather_daily(dailydata);
				}
				// Rows for a picked date are not cached.
				if (!IsDateSelected) {
					DBNew.addnetpowerdailyTable(accountnumber, dailydata, isKwhOrDoller);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Only a null result gets the no-data alert; other failures are just logged.
				if (dailydata == null) {
					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
							1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			}
		}

	}



	/**
	 * Fetches net monthly rows straight into netmonthlydata, draws them and caches them unless a
	 * date was picked.
	 */
	private class loadNetMonthlytask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			try {
				if (!progressdialog.isShowing())
					progressdialog = ProgressDialog.show(applicationContext,
							null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(Void... params) {

			try {

				String currentstate = "";
				if (isKwhOrDoller == 1)
					currentstate = "K";
				else if (isKwhOrDoller == 2)
					currentstate = "D";
				// The "M" argument selects monthly mode; a failed call leaves netmonthlydata as it
				// was, and the chart then shows that older list.
				netmonthlydata = WebServicesPost.loadNetUsageMonthly(accountnumber, currentstate, "M",
						sharedpref.loadPreferences("logintoken"),mStrSelectedMeterNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				if (progressdialog != null)
					progressdialog.cancel();
				
				 // Monthly has no temperature, so the weather row is hidden.
				 rel_power_weather.setVisibility(View.GONE);
				 netpowerusage_monthly(netmonthlydata);
				 
				// To add all the data of the monthly data to the database.
				if (IsDateSelected == false) {
					DBNew.addnetpowermonthlyTable(accountnumber, netmonthlydata, isKwhOrDoller);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches net seasonal rows for a season and year, records them as the current selection, and
	 * draws the overview for season "0" or the months of a season otherwise. Nothing is cached.
	 */
	private class loadNetSeasonaltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<NetUsageSeasonaldataset> seasonaldata;
		String seasonselected = "";
		String yearSelected = "";
		@Override
		protected void onPreExecute() {

			try {
				if (!progressdialog.isShowing())
					progressdialog = ProgressDialog.show(applicationContext,
							null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			try {

				//load seasonal service according to call type
				String currentstate = "";
				if (isKwhOrDoller == 1)
					currentstate = "K";
				else if (isKwhOrDoller == 2)
					currentstate = "D";
				// Callers pass the season as the first parameter and the year as the second.
				seasonselected = params[0];
				yearSelected = params[1];
				seasonaldata = WebServicesPost.loadNetUsageSeasonal(accountnumber, currentstate,"S",
						sharedpref.loadPreferences("logintoken"),
						seasonselected, yearSelected,mStrSelectedMeterNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				if (progressdialog != null)
					progressdialog.cancel();

				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				// The selection is recorded only after a fetch, so unit changes in the months view
				// reload the same season.
				selectedseason = seasonselected;
				selectedyear = yearSelected;
				
				  // Season "0" means the overview; any other value draws its months and sets
				  // durationBtnSelected to 32.
				  if(seasonselected.equalsIgnoreCase("0"))
				  netpowerusage_seasonal(seasonaldata); 
				  else
				  netpowerusage_seasonalmonthly(seasonaldata);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the dashboard text and the usage ranges, then sets the range fields and picks the
	 * first view to draw. It runs after MultiMeterTask and again after OK in the meter dialog.
	 */
	private class CallPowerWebServiceTask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				// Always shows a new dialog, replacing the shared reference.
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        @Override
        protected Integer doInBackground(Void... params) {

            try {
                // Cleared before the refill, so repeated runs do not pile up range rows.
                if (!usagerangedata.isEmpty()) {
                    usagerangedata.clear();
                }

                // A local that reads the same account preference as the field.
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                powerusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber, sharedpref.loadPreferences("logintoken"));

                // When an update is reported the ranges are fetched and replace the stored ones;
                // otherwise the stored ones are used, or fetched and added when none are stored.
                boolean isdataupdate = globalvariables.Isdataupdated("UPH");
                if (isdataupdate) {
                    usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
                    DBNew.updaterangeTable("power", usagerangedata, accountnumber);
                } else {

                    // Use the cached ranges when present, otherwise fetch and store them
                    Cursor ratecursor = DBNew.getrangeData("power", accountnumber);

                    // An empty cache triggers a fetch whose rows are added to the table.
                    if (ratecursor.getCount() <= 0) {
                        usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
                        DBNew.addrangeTable("power", usagerangedata, accountnumber);
                    } else if (ratecursor.moveToFirst()) {
                        do {
                            UsagesRangeDataset ratedata = new UsagesRangeDataset();
                            // Cursor columns: 2 range mode, 3 type, 4 low, 5 high.
                            ratedata.setRangeMode(ratecursor.getString(2));
                            ratedata.setType(ratecursor.getString(3));
                            // A blank low or high becomes 0.0; a value that is not a number throws
                            // NumberFormatException, which ends the loop with the rows read so
                            // far.
                            if (!(ratecursor.getString(4).equalsIgnoreCase(""))) {
                                ratedata.setLowRange(Double.parseDouble(ratecursor.getString(4)));
                            } else {
                                ratedata.setLowRange(0.0);
                            }
                            if (!(ratecursor.getString(5).equalsIgnoreCase(""))) {
                                ratedata.setHighRange(Double.parseDouble(ratecursor.getString(5)));
                            } else {
                                ratedata.setHighRange(0.0);
                            }
                            usagerangedata.add(ratedata);
                        } while (ratecursor.moveToNext());
                    }
                    // The cursor is closed on both the empty and the filled path.
                    ratecursor.close();
                }
                System.out.println("usagerangedata size: " + usagerangedata.size());

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 1;
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(Integer result) {
            // On the UI thread: refreshes the duration buttons, writes the projected usage, copies
            // each range row into its field, and picks the first view from the feature flags.
            super.onPostExecute(result);
            try {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }

                // Uses the meter choice and AMI flags as they are now.
                showAndHideBottomButton();

                UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
                dashboardhandler.setParserObjIntoObj(powerusagetentativestring);
                usagesdashboarddata = dashboardhandler.fetchpowerList();
                if (usagesdashboarddata.size() > 0) {
                    // Every row overwrites the projected text; the last row's value stays.
                    for (int i = 0; i < usagesdashboarddata.size(); i++) {
                        if (isKwhOrDoller == 2) {
                            tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getPowerExpectedUsage().toString());
                        } else {
                            tv_current_charges_detail.setText(usagesdashboarddata.get(i).getPowerunitexpectedusage().toString() + " KWh");
                        }
                    }
                }


                // Mode H, D, M or S and type K or D pick the field pair: a row with mode "D", type
                // "K", low 10 and high 20 sets dailylowrangekwh to 10 and dailyhighrangekwh to 20.
                // Later rows with the same pair overwrite earlier ones.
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
                    if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
                        seasonallowrangedollar = usagerangedata.get(i).getLowRange();
                        seasonalhighrangedollar = usagerangedata.get(i).getHighRange();
                    }
                    if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
                        seasonallowrangekwh = usagerangedata.get(i).getLowRange();
                        seasonalhighrangekwh = usagerangedata.get(i).getHighRange();
                    }
                }
                // For plain usage the unit is reset to dollars before the cascade, even after a
                // unit change by the user.
                if (!isNetUsage) {
                    isKwhOrDoller = 2;
                    // Every branch needs durationBtnSelected to be 3, its value from initView. A
                    // rerun after the user has moved to another duration matches no branch and
                    // redraws nothing.
                    if (isKwhOrDoller == 2 && durationBtnSelected == 3 && isDollarVisible && isMonthlyVisible == true) {
                        button_monthly_selected();
                        button_dollar_selected();
                        check_monthly();
                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3 && isDollarVisible == false && isMonthlyVisible == true) {
                        button_monthly_selected();
                        button_kwh_selected();
                        isKwhOrDoller = 1;
                        check_monthly();
                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == true && isMonthlyVisible == false && isDailyVisible == true) {
                        // Monthly is off and daily on: start on daily, with the calendar shown.
                        button_daily_selected();
                        button_dollar_selected();
                        durationBtnSelected = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_daily();

                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == false && isMonthlyVisible == false && isDailyVisible == true) {
                        button_daily_selected();
                        button_kwh_selected();
                        isKwhOrDoller = 1;
                        durationBtnSelected = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_daily();

                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == true && isMonthlyVisible == false && isDailyVisible == false && isHourlyVisible == true) {
                        // Monthly and daily off, hourly on: start on hourly.
                        button_hourly_selected();
                        button_dollar_selected();
                        durationBtnSelected = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();

                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == false && isMonthlyVisible == false && isDailyVisible == false && isHourlyVisible == true) {
                        button_hourly_selected();
                        button_kwh_selected();
                        isKwhOrDoller = 1;
                        durationBtnSelected = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();

                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == true && isMonthlyVisible == false && isDailyVisible == false && isSeasonalVisible == false) {
                        // Monthly, daily and seasonal off: start on 15 minutes. With seasonal on
                        // and hourly off, no branch matches and nothing loads.
                        isKwhOrDoller = 2;
                        button_dollar_selected();
                        button_15min_selected();
                        durationBtnSelected = 0;
                        check_15mins();


                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == false && isMonthlyVisible == false && isDailyVisible == false && isSeasonalVisible == false) {
                        isKwhOrDoller = 1;
                        button_kwh_selected();
                        button_15min_selected();
                        durationBtnSelected = 0;
                        check_15mins();
                    }
                } else {
                    // The net cascade does not reset the unit and has no 15-minute branch;
                    // otherwise it picks monthly, daily or hourly the same way.
                    if (isKwhOrDoller == 2 && durationBtnSelected == 3 && isDollarVisible == true && isMonthlyVisible == true) {
                        button_monthly_selected();
                        button_dollar_selected();
                        check_netusage_monthly();
                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3 && isDollarVisible == false && isMonthlyVisible == true) {
                        button_monthly_selected();
                        button_kwh_selected();
                        isKwhOrDoller = 1;
                        check_netusage_monthly();
                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == true && isMonthlyVisible == false && isDailyVisible == true) {
                        button_daily_selected();
                        button_dollar_selected();
                        durationBtnSelected = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_daily();
                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == false && isMonthlyVisible == false && isDailyVisible == true) {
                        button_daily_selected();
                        button_kwh_selected();
                        isKwhOrDoller = 1;
                        durationBtnSelected = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_daily();

                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == true && isMonthlyVisible == false && isDailyVisible == false && isHourlyVisible == true) {
                        button_hourly_selected();
                        button_dollar_selected();
                        durationBtnSelected = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_hourly();
                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == false && isMonthlyVisible == false && isDailyVisible == false && isHourlyVisible == true) {
                        button_hourly_selected();
                        button_kwh_selected();
                        isKwhOrDoller = 1;
                        durationBtnSelected = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_hourly();
                    }
                }

            } catch (Exception e) {
                // Any failure during the cascade only cancels the dialog.
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                System.out.println("on catch Usage POWER..........");
            }
        }

	}


	/**
	 * Fetches hourly rows for a date, encodes each row's icon into urltobitmap, then draws the
	 * plain or weather chart and caches the rows unless a date was picked.
	 */
	private class loadhourlytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		ArrayList<UsageHourlydataset> hourlydata;

		@Override
		protected void onPreExecute() {
			try {
				// A null progressdialog throws here; the catch logs it and no dialog appears.
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String dateselected = params[0];
				// "K" requests kWh values, "D" requests dollar values
				String currentstate = "";
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}
				// The two "1" arguments and "H" are passed as they stand; the date is the task's
				// first parameter.
				hourlydata = WebServicesPost.loadUsagehourly(accountnumber, "1",
						currentstate, "H", dateselected,
						sharedpref.loadPreferences("logintoken"), "1",
						mStrSelectedMeterNumber);
			} catch (Exception e) {
				e.printStackTrace();
				// A failed fetch returns at once, so hourlydata stays null and onPostExecute ends
				// in its catch with the no-data alert.
				return 1;
			}
			try {

				urltobitmap = new String[hourlydata.size()];

				for (int i = 0; i < hourlydata.size(); i++) {


					if (!(hourlydata.get(i).getIcon_url().equalsIgnoreCase(""))) {
						urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(hourlydata.get(i).getIcon_url()));
					} else {
						urltobitmap[i] = "";
					}
				}
			} catch (Exception e) {
			}

			// Icon failures are ignored; entries not reached stay null in urltobitmap.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}

				// The calendar icon is shown so another day can be picked.
				rel_power_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				// The old list is emptied before the field is replaced.
				if (usagehourlydata == null) {
					usagehourlydata = hourlydata;
				} else {
					usagehourlydata.clear();
					usagehourlydata = hourlydata;
				}

				boolean weatherdata = false;
				if (hourlydata.size() > 0) {
					for (int i = 0; i < hourlydata.size(); i++) {
						if (hourlydata.get(i).getHigh_fahrenheit().toString() != null && !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				// Without temperatures the switch is turned off, which runs its listener and draws
				// the plain chart once more after this call.
				if (!weatherdata) {
					rel_power_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					powerusage_hourly(hourlydata);
				} else {
					rel_power_weather.setVisibility(View.VISIBLE);

					if (sw_weather_overlay.isChecked()) {

						powerusage_weather_hourly(hourlydata);
					} else {
						powerusage_hourly(hourlydata);
					}
				}

				// A picked date is not cached, so the default period stays in the table.
				if (!IsDateSelected) {
					DBNew.addpowerhourlyTable(accountnumber, hourlydata, isKwhOrDoller);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Only a null result shows the no-data alert; other failures are just logged.
				if (hourlydata == null) {
					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
							1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			}
		}

	}

	/**
	 * Fetches net hourly usage and generation for a date, encodes icons, and draws the plain or
	 * weather net chart. Rows are cached unless a date was picked.
	 */
	private class loadNethourlytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		ArrayList<NetUsagesHourlydataset> hourlydata;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String dateselected = params[0];
				String currentstate = "";
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}
				// The "H" mode and "1" are passed as they stand with the date, token and meter.
				hourlydata = WebServicesPost.loadNetUsagehourly(accountnumber,
						currentstate, "H", dateselected,
						sharedpref.loadPreferences("logintoken"), "1",
						mStrSelectedMeterNumber);

				// As in the hourly task, the array is rebuilt so entry i belongs to hourly row i.
				if (hourlydata != null) {
					urltobitmap = new String[hourlydata.size()];

					for (int i = 0; i < hourlydata.size(); i++) {
						if (!(hourlydata.get(i).getIcon_url().equalsIgnoreCase(""))) {
							urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(hourlydata.get(i).getIcon_url()));
						} else {
							urltobitmap[i] = "";
						}
					}
				}
			} catch (Exception e) {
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

				// The old list is emptied before the field is replaced.
				if (netusagehourlydata == null) {
					netusagehourlydata = hourlydata;
				} else {
					netusagehourlydata.clear();
					netusagehourlydata = hourlydata;
				}

				rel_power_weather.setVisibility(View.VISIBLE);

				boolean weatherdata = false;
				if (hourlydata.size() > 0) {
					for (int i = 0; i < hourlydata.size(); i++) {
						if (hourlydata.get(i).getHigh_fahrenheit().toString() != null && !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				// Without temperatures the weather row is hidden and the switch turned off, then
				// the plain net chart is drawn.
				if (!weatherdata) {

					rel_power_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					netpowerusage_hourly(hourlydata);
				} else {

					rel_power_weather.setVisibility(View.VISIBLE);
					if (sw_weather_overlay.isChecked()) {

						netpowerusage_weather_hourly(hourlydata);
					} else {
						netpowerusage_hourly(hourlydata);
					}

				}

				// Rows for a picked date are not cached.
				if (!IsDateSelected) {
					DBNew.addnetpowerhourlyTable(accountnumber, hourlydata, isKwhOrDoller);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (hourlydata == null) {
					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
							1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			}
		}

	}

	/**
	 * Fetches daily rows for a date, encodes icons, then draws the plain or weather chart and
	 * caches the rows unless a date was picked.
	 */
	private class loaddailytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		ArrayList<UsageDailydataset> dailydata;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String dateselected = params[0];
				String currentstate = "";
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}
				// An empty date comes from check_daily; the picker passes the chosen day.
				dailydata = WebServicesPost.loadUsageDaily(accountnumber, "1",
						currentstate, "D", dateselected,
						sharedpref.loadPreferences("logintoken"), "1",
						mStrSelectedMeterNumber);


				// A null result throws here and is logged; onPostExecute then fails on size() and
				// shows the no-data alert.
				urltobitmap = new String[dailydata.size()];

				for (int i = 0; i < dailydata.size(); i++) {


					if (!(dailydata.get(i).getIcon_url().equalsIgnoreCase(""))) {
						urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(dailydata.get(i).getIcon_url()));
					} else {
						urltobitmap[i] = "";
					}
				}


			} catch (Exception e) {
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

				// The weather row and calendar are shown before the temperature test decides on
				// the weather row.
				rel_power_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);

				if (usagedailydata == null) {
					usagedailydata = dailydata;
				} else {
					usagedailydata.clear();
					usagedailydata = dailydata;
				}

				boolean weatherdata = false;
				if (dailydata.size() > 0) {
					for (int i = 0; i < dailydata.size(); i++) {
						if (dailydata.get(i).getHigh_fahrenheit().toString() != null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				if (!weatherdata) {

					rel_power_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					powerusage_daily(dailydata);
				} else {

					rel_power_weather.setVisibility(View.VISIBLE);
					if (sw_weather_overlay.isChecked()) {
						powerusage_weather_daily(dailydata);
					} else {
						powerusage_daily(dailydata);
					}

				}

				// Rows for a picked date are not cached.
				if (!IsDateSelected) {
					DBNew.addpowerdailyTable(accountnumber, dailydata, isKwhOrDoller);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (dailydata == null) {
					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
							1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			}
		}

	}

	/**
	 * Fetches 15-minute rows for a date and draws them. There is no cache write and no weather
	 * handling.
	 */
	private class loadminutetask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		ArrayList<UsageMinutesdataset> minutedata;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String dateselected = params[0];
				String currentstate = "";
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}

				// The "MI" mode and "1" are passed as they stand.
				minutedata = WebServicesPost.loadUsageMinute(accountnumber, currentstate, "MI", dateselected,
						sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			try {
				// 15-minute data has no temperature, so the weather row is hidden.
				rel_power_weather.setVisibility(View.GONE);
				if (progressdialog != null) {
					progressdialog.cancel();
				}

				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.VISIBLE);

				// The old list is emptied before the field is replaced.
				if (usageminutedata == null) {
					usageminutedata = minutedata;
				} else {
					usageminutedata.clear();
					usageminutedata = minutedata;
				}

				// A null result fails inside powerusage_minute, whose catch only logs.
				powerusage_minute(minutedata);


			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Fetches monthly rows straight into the monthlydata field, draws them and caches them. This
	 * task writes the cache whatever IsDateSelected holds.
	 */
	private class loadmonthlytask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				String currentstate = "";
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}

				// A failed call leaves monthlydata as it was, so the previous list is drawn and
				// cached again.
				monthlydata = WebServicesPost.loadUsageMonthly(accountnumber, "1",
						currentstate, "M", sharedpref.loadPreferences("logintoken"),
						mStrSelectedMeterNumber);
			} catch (Exception e) {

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
				// Monthly offers neither temperature nor date picking.
				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				powerusage_monthly(monthlydata);

				// Runs after drawing; a draw failure does not stop the cache write, but a failing
				// write is only logged.
				DBNew.addpowermonthlyTable(accountnumber, monthlydata, isKwhOrDoller);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches seasonal rows into the seasonaldata field for a season and year, draws the overview
	 * or the months of one season, and caches the rows.
	 */
	private class loadseasonaltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		String seasonselected = "";
		String yearSelected = "";

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				// The season comes first and the year second; "0" with an empty year means the
				// overview.
				seasonselected = params[0];
				yearSelected = params[1];

				String currentstate = "";
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}

				// The result replaces the seasonaldata field on the background thread; a failed
				// call leaves the previous list.
				seasonaldata = WebServicesPost.loadUsageSeasonal(accountnumber, "1",
						currentstate, "S",
						sharedpref.loadPreferences("logintoken"), seasonselected,
						yearSelected, mStrSelectedMeterNumber);
			} catch (Exception e) {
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

				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				// Recorded for later unit changes in the months view.
				selectedseason = seasonselected;
				selectedyear = yearSelected;

				// season "0" shows the season overview, any other season its months
				if (seasonselected.equalsIgnoreCase("0")) {
					powerusage_seasonal(seasonaldata);
				} else {
					powerusage_seasonalmonthly(seasonaldata);
				}
				// Both overview rows and single-season month rows are written through the same
				// seasonal table call.
				DBNew.addpowerseasonalTable(accountnumber, seasonaldata, isKwhOrDoller);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Loads the meter list for the account, builds the meter name list, and
	 * then refreshes the bottom buttons and starts the power task.
	 */
	private class MultiMeterTask extends AsyncTask<String, Integer, String> {
		/**
		 * Shows a new wait dialog; the dialog is dismissed in onPostExecute before parsing starts.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... strings) {

			// A failed call returns "", not null.
			String response = "";
			try {
				String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String loginToken = sharedpref.loadPreferences("logintoken");

				// The "E" argument is passed as it stands.
				response = WebServicesPost.getMultiMeterResult(accountnumber, loginToken, "E");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The result is never null, so this block runs each time; an empty result fails JSON
			// parsing in the catch below and leaves only the "All" row.
			if (result != null) {
				try {
					progressdialog.dismiss();

					// The "All" row carries AMI false, so choosing it clears isMeterAmi.
					UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
					objAll.setMeterNumber(DBNew.getLabelText(getString(R.string.Usage_All), languageCode));
					objAll.setAmi(false);
					objAll.setStatus("0");
					objAll.setMeterTye("");

					// Adding All Text at 0 Position
					arrListMultiMeter.add(0, objAll);
					new DataEncryptDecrypt();

					// The meter details sit inside the "GetMultiMeterMobResult" string, which is
					// parsed as a second JSON object.
					String wholeresult = new JSONObject(result).optString("GetMultiMeterMobResult");

					if (wholeresult != null) {
						try {

							System.out.println("wholeresult : " + wholeresult);
							System.out.println("decrypted result : " + wholeresult);

						} catch (Throwable e) {
							e.printStackTrace();

						}

						JSONObject jOBject = new JSONObject(wholeresult);

						// getJSONArray throws when the key is missing; the catch then skips the
						// meters and IsDecimal.
						JSONArray jsonArray = jOBject.getJSONArray("MeterDetails");

						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								UsageMultiMeterDataset obj = new UsageMultiMeterDataset();
								obj.setAmi(jsonObj.optBoolean("IsAMI"));
								obj.setMeterNumber(jsonObj.optString("MeterNumber"));
								obj.setMeterTye(jsonObj.optString("MeterType"));
								obj.setStatus(jsonObj.optString("Status"));
								arrListMultiMeter.add(obj);
								// A mix of AMI and non-AMI meters sets both flags, which hides the
								// short-interval buttons for "All".
								if (jsonObj.optBoolean("IsAMI"))
									isAmi = true;
								if (!jsonObj.optBoolean("IsAMI"))
									isNonAmi = true;
							}

						}

						// Read after the meter loop; a missing array also ends parsing in the
						// catch.
						JSONArray jsonArray1 = jOBject.getJSONArray("MeterCheckIsAMI");

						if (jsonArray1 != null && jsonArray1.length() > 0) {
							for (int i = 0; i < jsonArray1.length(); i++) {
								JSONObject jsonObj = jsonArray1.getJSONObject(i);
								// Each entry overwrites the flag, so the last entry decides.
								isDecimal = jsonObj.optBoolean("IsDecimal");

							}
						}
					}

				} catch (Exception e) {
					// Parsing errors are swallowed; the meter list and buttons are still built
					// from whatever was added.
					e.getMessage();
				}

				try {
					/**
					 * Converting Multi Meter Array List to String Array For
					 * Showing More Listing in MultiMeterSpinner
					 */
					multiMeterName = new String[arrListMultiMeter.size()];
					// One name per list entry, in list order, so dialog positions match
					// arrListMultiMeter.
					for (int i = 0; i < arrListMultiMeter.size(); i++) {
						multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber();
					}
					// Button visibility is set before the range load, using the meters just
					// parsed.
					showAndHideBottomButton();
					// Starts CallPowerWebServiceTask, which draws the first chart.
					callPowerAsynkTask();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

}
