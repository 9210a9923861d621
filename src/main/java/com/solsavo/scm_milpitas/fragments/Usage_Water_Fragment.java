/*
 * Shows a customer's water usage on a combined bar-and-line chart for hourly, daily, monthly,
 * two-monthly, seasonal and season-by-month periods, in one of three units. onCreateView binds the
 * views and applies feature settings through setHideShow. It then starts MultiMeterTask, which
 * loads the meter list and starts CallWaterWebServiceTask; that task loads the usage ranges and
 * dashboard figures and calls the check_* method for the current period. Each check_* method draws
 * from the local database cache when the cached copy is current, and otherwise starts a loader
 * task whose onPostExecute calls the matching waterusage_* method. The shared fields
 * isHcf_Dollar_Gl and durationBtnSelected choose the unit and the period for every query and
 * drawing step, so a handler must set them before it calls a check_* method.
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
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.ChartColorDataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter2;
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
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the state of the water usage screen. Every value below is its starting value until other
 * code assigns it.
 *
 * Water usage screen: inflates the layout, binds the views, and wires up
 * the duration, unit and chart-overlay controls.
 *
 * Water usage screen. It lets the user pick a meter, shows hourly, daily or seasonal buttons based
 * on AMI status, and draws usage, allocation and colour-band legends on a combined chart.
 *
 * Water usage screen; CompareValue formats a usage total for the current unit and duration, and
 * rotation swaps the chart layout between a landscape and a portrait arrangement.
 *
 * Draws seasonal water usage charts in the unit picked by isHcf_Dollar_Gl. It shows average and
 * highest values and compares a bar's total with its allocation on tap.
 *
 * Shows hourly water usage on a combined chart in one of three units, chosen by isHcf_Dollar_Gl,
 * with an optional daily-high temperature line drawn over the bars.
 *
 * Daily water usage screen that draws a combined bar and line chart, either alone or with a daily
 * high temperature overlay, in the unit chosen by isHcf_Dollar_Gl.
 *
 * Water usage screen fragment.
 *
 * Fragment for water usage. Loads the water usage dashboard data, the usage ranges
 * and the multi-meter data, and updates the dashboard and duration buttons from the results.
 */
public class Usage_Water_Fragment extends Fragment {
    /**
     * Period buttons and the dashboard charges text; the click handlers and the button_*_selected
     * helpers restyle these as the period changes.
     */
    public TextView btn_daily,btn_hourly,btn_seasonal,btn_monthly,btn_bimonthly,tv_current_charges_detail;
    /**
     * Summary texts filled by the waterusage_* methods (average, highest, period range) and by
     * CompareValue (allocation).
     */
    TextView tv_water_allocation_detail,
            tv_highest_today_detail,tv_period_detail,tv_hourly_average_detail,tv_highest_today;
    /**
     * Unit buttons; the button_*_selected helpers give the chosen one a filled background and the
     * others a blank one.
     */
    public Button btn_hcf_arrow,btn_dollar_arrow,btn_gallon_arrow;
    /**
     * Static, so it is shared by every instance of this fragment; onCreateDialog sets it and
     * onDateSet clears it, which lets only the first onDateSet call per dialog start a load.
     */
    public static boolean datesetflag=false;
    /**
     * Static index of the meter row last chosen in the meter dialog; onCreateView puts it back to
     * 0, so the dialog of a new screen starts on the first row ("All").
     */
    private static int position=0;
    /**
     * Feature switches for the three units and five periods; they start true and setHideShow
     * replaces each one with its database feature status.
     */
    Boolean hcf=true,dollar=true,gallon=true,hourly=true,daily=true
            ,monthly=true,seasonal=true,biMonthly=true;
    /**
     * Season and year used by the last seasonal load; loadseasonaltask saves them, and
     * check_seasonalmonthly sends them again when the unit changes.
     */
    String selectedseason = "";
    String selectedyear = "";

    /**
     * Lists from the last daily and hourly network loads; the weather switch listener redraws from
     * these without reloading, and they stay null until a load has finished.
     */
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    /**
     * Raw dashboard response text from the service, parsed in
     * CallWaterWebServiceTask.onPostExecute.
     */
    String waterusagetentativestring = "";
    /**
     * Unit mode used for every query and label: 1 is HCF, 2 is dollars, 3 is gallons.
     */
    // === Flag ===========
    // 1 = HCF, 2 = dollar, 3 = K Gal
    int isHcf_Dollar_Gl = 1;
    /**
     * Current period: 1 hourly, 2 daily, 3 monthly, 4 seasonal, 5 two-monthly, 32 season broken
     * into months; every check_* call and every CompareValue branch depends on it.
     */
    int durationBtnSelected = 1;
    /**
     * Landscape layout preference; onCreateView and onConfigurationChanged compare it with the
     * translated full-view and graph-view labels.
     */
    String viewtype = "";


    /**
     * Card containers; landscape graph view hides the details, stats and summary cards, and
     * portrait brings them back.
     */
    RelativeLayout cv_usage;
    RelativeLayout cv_usagedetails,rel_summarylayout;
    RelativeLayout cv_usagestats;

    //new views for ui
    TextView tv_todayusgaetitle,tv_todayusgaevalue,tv_estimatedusagevalue,tv_currentusagevalue,tv_disclaimer,tv_modulename,tv_average_type;
    /**
     * li_chartlayout holds the chart; every drawing method empties it and adds a freshly built
     * CombinedChart.
     */
    LinearLayout li_usage,ll_chart_extras,li_chartlayout;
    /**
     * Container for the legend buttons; showrangelegend makes it visible when it adds range
     * entries.
     */
    RelativeLayout li_buttonslayout;
    LinearLayout ll_water_allocation;
    /**
     * scroll and scrollCompanion swap the page content on rotation through changeViewParent.
     */
    private ScrollView scroll;
    private LinearLayout scrollCompanion;

    /**
     * Unit button bar; setHideShow hides it when more than one unit is switched off.
     */
    LinearLayout ll_top_buttons;
    TextView iv_projected_info;
    TextView iv_projected_info_current;
    /**
     * Vertical Y axis title; the drawing methods set it to the label for the current unit.
     */
    VerticalTextView tv_yaxistitle;
    /**
     * Visible only for the hourly and daily periods, the ones the date picker serves; the period
     * text also opens the picker when this icon is shown.
     */
    public TextView tv_calender_icon;
    /**
     * Weather overlay switch; when it is on, the daily and hourly periods draw temperature lines
     * over the bars.
     */
    public SwitchButton sw_weather_overlay;

    ////// Declare chart
    private CombinedChart water_usage_mpchart;
    /**
     * Shared colour holder; setColorDataset reads the high, low, mid and allocation colours from
     * its list.
     */
    private ColorHandler commonSingleton;
    GlobalAccess globalvariables;
    /**
     * Formats the gallon statistics after they are divided by 1000.
     */
    MyValueFormatter2 myValueFormatter;
    SharedprefStorage sharedpref;

    /**
     * Language code used in every getLabelText call so that labels follow the user's language.
     */
    String languageCode;
    /**
     * Projected usage box; it is hidden for the two-monthly period and shown only when the
     * ProjectUsage feature is on.
     */
    LinearLayout rel_projected_usage;
    /**
     * Container of the weather switch; the loaders and check_* methods hide it when there is no
     * weather data or the weather feature is off.
     */
    RelativeLayout rel_water_weather;
    /**
     * Meter numbers shown in the meter dialog, with the "All" entry first; MultiMeterTask builds
     * it from arrListMultiMeter.
     */
    private String[] multiMeterName;

    /**
     * Set by MultiMeterTask: isAmi when any meter reports IsAMI true, isNonAmi when any reports
     * false; showAndHideBottomButton combines them to decide whether hourly and daily are offered.
     */
    private Boolean isAmi = false,isNonAmi =false;
    /**
     * Water allocation feature; when false the daily and monthly charts skip the allocation line.
     */
    private Boolean allocation=true;

    /**
     * Database helper for labels, feature switches and the usage cache; every check_* and loader
     * task goes through it.
     */
    DBHelper DBNew=null;

    /**
     * Holds the colour legend rows that showrangelegend rebuilds.
     */
    LinearLayout usagelegendlayout;

    /**
     * Account number read from preferences; it keys every cache query, cache write and service
     * call for usage.
     */
    String accountnumber = "";
    String custid = "";

    //ranges
    double hourlylowrangegallon=0.0f,dailylowrangegallon=0.0f,monthlylowrangegallon=0.0f,seasonallowrangegallon=0.0f;
    /**
     * High and low limits per period, split into a gallon pair and a dollar pair;
     * CallWaterWebServiceTask fills them from the range list by mode letter and type, and they
     * stay 0.0 until then.
     */
    double hourlyhighrangegallon=0.0f,dailyhighrangegallon=0.0f,monthlyhighrangegallon=0.0f,seasonalhighrangegallon=0.0f;

    double hourlylowrangedollar=0.0f,dailylowrangedollar=0.0f,monthlylowrangedollar=0.0f,seasonallowrangedollar=0.0f;
    /**
     * Range pairs passed to generateBarData. The gallon pair serves both the HCF and gallon modes,
     * and the dollar pair serves mode 2.
     */
    double hourlyhighrangedollar=0.0f,dailyhighrangedollar=0.0f,monthlyhighrangedollar=0.0f,seasonalhighrangedollar=0.0f;

    /**
     * Range rows read from the service or the cache; CallWaterWebServiceTask clears and refills it
     * on each run.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<>();
    /**
     * Parsed dashboard rows; the unit buttons and CallWaterWebServiceTask write the expected usage
     * of the last row into the charges text.
     */
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<>();

    /**
     * True after the user picks a date; the hourly and daily loaders then do not write that day's
     * result to the cache.
     */
    boolean IsDateSelected = false;
    String selecteddate="";
    /**
     * Meter number sent with every usage request; the empty string stands for all meters, and the
     * meter dialog turns the "All" label into it.
     */
    private String mStrSelectedMeterNumber = "";
    /**
     * AMI flag of the meter chosen in the meter dialog; showAndHideBottomButton hides hourly and
     * daily for a single meter whose flag is false.
     */
    private Boolean isMeterAmi=false;
    /**
     * Meter rows from MultiMeterTask, with a synthetic "All" row inserted at index 0, so dialog
     * index and list index match.
     */
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();
    /**
     * Last IsDecimal value from the service; passed to each left axis formatter.
     */
    Boolean isDecimal = false;

    /**
     * Three band arrays written by usagearray: values up to the first limit, between the limits,
     * and above the second limit.
     */
    double[] floatArray1,floatArray2,floatArray3;
    /**
     * Base64 PNG weather icons indexed like the hourly or daily rows; the loaders write it in the
     * background and the line generators read it per point.
     */
    String[] urltobitmap;
    /**
     * Single wait dialog shared by all tasks; each task cancels it in onPostExecute, and the cache
     * paths of the check_* methods cancel it too.
     */
    ProgressDialog progressdialog;


    /**
     * Colour strings for the bar bands and the allocation line; they stay null until
     * setColorDataset finds a valid colour list.
     */
    private String low_usage = null, high_usage = null, medium_usage = null;
    private String waterAllocationColor=null;

    /**
     * Binds every view before any task starts, because the tasks' onPostExecute methods write to
     * these views. Each setup step sits in its own try block, so a failure is printed and the next
     * step still runs. The unit and period end as dollar and monthly unless setHideShow changes
     * them from the feature settings.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The fragment manager attaches the returned view, so the inflater must not attach it to
        // the container.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_waterusage,
                container, false);
        try {
            // The application object supplies the network checks, alert dialogs and data-update
            // flags used throughout.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();

            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);


        } catch (Exception e) {
            e.printStackTrace();
        }



        // The shared colour holder is a singleton, so colours loaded once are reused by later
        // screens.
        commonSingleton = ColorHandler.getInstance();
        // An async colour fetch starts only when the shared list is not valid yet; setColorDataset
        // just below reads whatever list is present right now, and generateBarData calls it again
        // on every bar build so colours that arrive later are still used.
        if (!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet())) {
            commonSingleton.getChartColorAsync(getActivity());
        }

        setColorDataset();

        myValueFormatter = new MyValueFormatter2();
        try {

            li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);

            usagelegendlayout = (LinearLayout) rootView.findViewById(R.id.usagelegendlayout);

            water_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.water_usage_mpchart);

            // Tapping a bar selects it for CompareValue, so double-tap zoom is turned off to keep
            // taps for selection.
            water_usage_mpchart.setDoubleTapToZoomEnabled(false);

            iv_projected_info = (TextView) rootView.findViewById(R.id.iv_projected_info);
            iv_projected_info_current = (TextView) rootView.findViewById(R.id.iv_projected_info_current);

            btn_hourly = (TextView) rootView.findViewById(R.id.btn_hourly);
            btn_daily = (TextView) rootView.findViewById(R.id.btn_daily);
            btn_monthly = (TextView) rootView.findViewById(R.id.btn_monthly);
            btn_seasonal = (TextView) rootView.findViewById(R.id.btn_seasonal);
            btn_gallon_arrow = (Button) rootView.findViewById(R.id.btn_gallon_arrow);
            btn_bimonthly = (TextView) rootView.findViewById(R.id.btn_bimonthly);
            sw_weather_overlay = (SwitchButton) rootView.findViewById(R.id.sw_weather_overlay);

            btn_hcf_arrow = (Button) rootView.findViewById(R.id.btn_hcf_arrow);
            btn_dollar_arrow = (Button) rootView.findViewById(R.id.btn_dollar_arrow);

            rel_summarylayout = (RelativeLayout) rootView.findViewById(R.id.rel_summarylayout);
            rel_projected_usage = (LinearLayout) rootView.findViewById(R.id.rel_projected_usage);

            li_usage = (LinearLayout) rootView.findViewById(R.id.li_usage);

            ll_water_allocation = (LinearLayout) rootView.findViewById(R.id.ll_water_allocation);
            ll_chart_extras = (LinearLayout) rootView.findViewById(R.id.ll_chart_extras);

            li_buttonslayout = (RelativeLayout) rootView.findViewById(R.id.li_buttonslayout);

            cv_usagestats = (RelativeLayout) rootView.findViewById(R.id.cv_usagestats);
            cv_usagedetails = (RelativeLayout) rootView.findViewById(R.id.cv_usagedetails);
            cv_usage = (RelativeLayout) rootView.findViewById(R.id.cv_usage);

            rel_water_weather = (RelativeLayout) rootView.findViewById(R.id.rel_water_weather);

            // The module title lives in the activity layout, so it is looked up on the activity,
            // not on this fragment's view.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_period_detail = (TextView) rootView.findViewById(R.id.tv_period_detail);


            tv_todayusgaevalue = (TextView) rootView.findViewById(R.id.tv_todayusgaevalue);
            tv_todayusgaetitle = (TextView) rootView.findViewById(R.id.tv_todayusgaetitle);

            tv_calender_icon = (TextView) rootView.findViewById(R.id.tv_calender_icon);

            tv_current_charges_detail = (TextView) rootView.findViewById(R.id.tv_current_charges_detail);
            tv_average_type = (TextView) rootView.findViewById(R.id.tv_average_type);
            tv_highest_today = (TextView) rootView.findViewById(R.id.tv_highest_today);
            // The allocation text is declared as a Button, which is a TextView subclass, so the
            // TextView field can hold it.
            tv_water_allocation_detail = (Button) rootView.findViewById(R.id.tv_water_allocation_detail);

            tv_hourly_average_detail = (TextView) rootView.findViewById(R.id.tv_hourly_average_detail);
            tv_highest_today_detail = (TextView) rootView.findViewById(R.id.tv_highest_today_detail);

            tv_disclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);
            tv_yaxistitle = (VerticalTextView) rootView.findViewById(R.id.tv_yaxistitle);
            scrollCompanion = (LinearLayout) rootView.findViewById(R.id.scrollCompanion);
            ll_top_buttons = (LinearLayout) rootView.findViewById(R.id.ll_top_buttons);
            scroll = (ScrollView) rootView.findViewById(R.id.scroll);

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Show or hide the disclaimer depending on the feature setting

        try {
            // The disclaimer row follows the Usage.Disclaimer feature switch; the drawing methods
            // only change its text.
            if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {
                tv_disclaimer.setVisibility(View.VISIBLE);
            } else {
                tv_disclaimer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // Resets the static meter index so a new screen's meter dialog starts on "All".
            position = 0;
            // Dollar unit and monthly period are the starting state; the styling call comes first
            // because setHideShow may restyle the unit buttons again.
            button_dollar_selected();
            isHcf_Dollar_Gl = 2;
            durationBtnSelected = 3;
            // Starting with the switch off means the first hourly or daily draw has no weather
            // overlay.
            sw_weather_overlay.setChecked(false);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            // The account number keys all usage calls and cache rows; an empty preference would
            // send empty account values.
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            custid = sharedpref.loadPreferences(Constant.CUSTID);
            // Read here for the landscape branch below and for later rotations in
            // onConfigurationChanged.
            viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);

            // Styles the monthly button to match durationBtnSelected 3 and sets the monthly
            // average label.
            button_monthly_selected();
            selecteddate = "";

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // setHideShow must run before the meter load, because it can change the unit and
            // period that CallWaterWebServiceTask reads when the data arrives.
            setHideShow();
            callMultiMeterAsynkTask();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Only the daily and hourly periods have a weather variant; for other periods a switch
            // change redraws nothing.
            sw_weather_overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            if (durationBtnSelected == 2) {
                                // Redraws from the stored list without a network call; if nothing
                                // is stored yet, the weather method fails on the empty input,
                                // falls back to waterusage_daily, and that shows the no-data
                                // alert.
                                waterusage_weather_daily(usagedailydata);
                            }
                            if (durationBtnSelected == 1) {
                                waterusage_weather_hourly(usagehourlydata);
                            }
                        } else {
                            if (durationBtnSelected == 2) {
                                waterusage_daily(usagedailydata);
                            }
                            if (durationBtnSelected == 1) {
                                waterusage_hourly(usagehourlydata);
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


        // Hourly period: resets the date choice and reloads only when the period actually changes.
        btn_hourly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "highest" label changes even when hourly is already selected; the data
                // reload is the part that is guarded.
                tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisDay), languageCode));

                try {
                    // A period change loads the latest data, so a date picked earlier no longer
                    // applies and the result may be cached again.
                    IsDateSelected = false;
                    if (durationBtnSelected != 1) {
                        durationBtnSelected = 1;
                        button_hourly_selected();
                        // Showing the calendar icon also enables the date picker on the period
                        // text.
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_daily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    IsDateSelected = false;
                    // Daily period; its highest label reads "this month".
                    tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisMonth), languageCode));
                    if (durationBtnSelected != 2) {
                        durationBtnSelected = 2;

                        button_daily_selected();
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_daily();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });
        // Monthly period; the calendar icon is hidden because the picker serves only hourly and
        // daily.
        btn_monthly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisYear), languageCode));

                    IsDateSelected = false;
                    if (durationBtnSelected != 3) {
                        durationBtnSelected = 3;
                        button_monthly_selected();
                        tv_calender_icon.setVisibility(View.GONE);
                        check_monthly();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The two-month button, as the monthly one, for the two-month period (5, mode "B").
        btn_bimonthly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisYear), languageCode));

                    IsDateSelected = false;
                    if (durationBtnSelected != 5) {
                        durationBtnSelected = 5;
                        // button_monthly_selected resets the two-monthly button and highlights
                        // monthly, so the next four lines reverse that to highlight the
                        // two-monthly button instead.
                        button_monthly_selected();
                        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
                        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
                        btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_bimonthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
                        tv_calender_icon.setVisibility(View.GONE);
                        // With durationBtnSelected 5, check_monthly skips the cache and
                        // loadmonthlytask asks for the two-month mode.
                        check_monthly();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });



        iv_projected_info.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View v)
            {
                try {

                    // Explains the projected usage figure using the translated label text.
                    alertmessage(DBNew.getLabelText(getString(R.string.Usage_ProjectedUsage), languageCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_projected_info_current.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Explains the "so far this month" figure the same way.
                alertmessage(DBNew.getLabelText(getString(R.string.Usage_SoFarThisMonth), languageCode));
            }
        });
        // Seasonal period; check_seasonal asks for the season overview, which is drawn by
        // waterusage_seasonal.
        btn_seasonal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisSeason), languageCode));

                try {
                    tv_calender_icon.setVisibility(View.GONE);
                    if (durationBtnSelected != 4) {
                        durationBtnSelected = 4;
                        button_seasonal_selected();
                        check_seasonal();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        // HCF unit: updates the charges text first, then reloads the current period in HCF if the
        // unit changed.
        btn_hcf_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    IsDateSelected = false;
                    try {
                        // One text is rewritten for each dashboard row, so the last row's value is
                        // the one left showing.
                        for (int i = 0; i < usagesdashboarddata.size(); i++) {
                            tv_current_charges_detail.setText(usagesdashboarddata.get(i).getWaterunitexpectedusage().toString() + " HCF");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Tapping the already active unit changes only the charges text.
                    if (isHcf_Dollar_Gl != 1) {
                        isHcf_Dollar_Gl = 1;
                        button_hcf_selected();
                        if (durationBtnSelected == 1) {
                            check_hourly();
                        } else if (durationBtnSelected == 2) {
                            check_daily();


                        } else if (durationBtnSelected == 3 || durationBtnSelected == 5) {
                            check_monthly();


                        } else if (durationBtnSelected == 4) {
                            check_seasonal();

                        } else if (durationBtnSelected == 32) {
                            // Period 32 is the season broken into months; it reloads using the
                            // season and year saved by the last seasonal load.
                            check_seasonalmonthly();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Dollar unit: same flow as HCF, using the dollar expected usage.
        btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    IsDateSelected = false;
                    try {
                        for (int i = 0; i < usagesdashboarddata.size(); i++) {
                            tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getWaterExpectedUsage().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isHcf_Dollar_Gl != 2) {
                        isHcf_Dollar_Gl = 2;
                        button_dollar_selected();
                        // Shows each other unit button again only when both dollar and that unit
                        // are enabled by feature switches.
                        if (dollar && gallon) {
                            btn_gallon_arrow.setVisibility(View.VISIBLE);
                        }
                        if (dollar && hcf) {
                            btn_hcf_arrow.setVisibility(View.VISIBLE);
                        }
                        if (durationBtnSelected == 1) {
                            check_hourly();
                        } else if (durationBtnSelected == 2) {

                            check_daily();


                        } else if (durationBtnSelected == 3 || durationBtnSelected == 5) {

                            check_monthly();


                        } else if (durationBtnSelected == 4) {
                            check_seasonal();

                        } else if (durationBtnSelected == 32) {
                            check_seasonalmonthly();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Gallon unit: the charges text is converted from the HCF figure before the period reload.
        btn_gallon_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IsDateSelected = false;
                try {
                    for (int i = 0; i < usagesdashboarddata.size(); i++) {
                        DecimalFormat noFormat = new DecimalFormat("#0.00");
                        // Scales the HCF value to thousands of gallons: for "10", 10 / 1000 * 748
                        // = 7.48, shown as "7.48 K Gal".
                        Double ftvalue = (Double.parseDouble(usagesdashboarddata.get(i).getWaterunitexpectedusage())/1000) * 748 ;
                        String finalvalue = noFormat.format(ftvalue);
                        tv_current_charges_detail.setText(finalvalue + " K Gal");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (isHcf_Dollar_Gl != 3) {
                        isHcf_Dollar_Gl = 3;
                        button_gallon_selected();
                        if (durationBtnSelected == 1) {
                            check_hourly();
                        } else if (durationBtnSelected == 2) {
                            check_daily();
                        } else if (durationBtnSelected == 3 || durationBtnSelected == 5) {
                            check_monthly();
                        } else if (durationBtnSelected == 4) {
                            check_seasonal();
                        } else if (durationBtnSelected == 32) {
                            check_seasonalmonthly();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens the date picker from the period text while the calendar icon is shown
        tv_period_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar icon is visible only for hourly and daily, so this check limits the
                // picker to those periods.
                if (tv_calender_icon.getVisibility() == View.VISIBLE) {
                    try {
                        // The picker is an inner (non-static) class, which the fragment manager
                        // refuses to add; its dialog is shown directly instead.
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

                // The picker is an inner (non-static) class, which the fragment manager
                // refuses to add; its dialog is shown directly instead.
                new DatePickerFragment().onCreateDialog(null).show();

            }
        });



        // Adjust the chart layout to the current orientation
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            try {
                // The current params are read, a full-size set is applied, and then the params
                // read first are put back, so portrait keeps the size from the layout file.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                li_chartlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                li_chartlayout.setLayoutParams(params);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
        else {

            try {
                // Landscape moves the page content into the companion container before sizing the
                // chart.
                changeViewParent(scrollCompanion, scroll);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                // The landscape chart height comes from a dimension resource and is converted to
                // pixels.
                params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(params);
                // When the preference matches the translated graph-view label, only the chart is
                // left visible.
                if(!viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode))){
                    if(viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode))){
                        ll_chart_extras.setVisibility(View.GONE);
                        cv_usagedetails.setVisibility(View.GONE);
                        cv_usagestats.setVisibility(View.GONE);
                        rel_summarylayout.setVisibility(View.GONE);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }


        }


        // Passes the finished view tree to the application object before it is returned.
        globalvariables.findAlltexts(rootView);

        return rootView;
    }

    /**
     * Reads the colour list and keeps the last value found for each of the options High, Low, Mid
     * and WaterAllocation, matched ignoring case; if the list is not valid, the colour fields keep
     * their earlier values, which are null before the first successful read.
     */
    private void setColorDataset() {
        ArrayList<ChartColorDataset> arrayChartColorDataSet = commonSingleton.getArrayChartColorDataSet();
        if (commonSingleton.validateArrayList(arrayChartColorDataSet)) {
            for (int i = 0; i < arrayChartColorDataSet.size(); i++) {
                ChartColorDataset chartColorDataset = arrayChartColorDataSet.get(i);

                if (chartColorDataset.getConfigOption().equalsIgnoreCase("High")) {
                    high_usage = chartColorDataset.getConfigValue();
                }
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Low")) {
                    low_usage = chartColorDataset.getConfigValue();
                }
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Mid")) {
                    medium_usage = chartColorDataset.getConfigValue();
                }

                if (chartColorDataset.getConfigOption().equalsIgnoreCase("WaterAllocation")) {
                    waterAllocationColor = chartColorDataset.getConfigValue();
                }
            }
        }
    }

    /**
     * Lets the user pick one meter; the choice is stored as soon as a row is tapped, and only the
     * OK button reloads the data for it.
     */
    public void showMultiMeterDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title

            builder.setTitle(DBNew.getLabelText(getString(R.string.Usage_SelectMeterNumber), languageCode))
                    // Specify the list array, the item selected by default
                    // and the listener through which to receive callbacks when
                    // items are selected
                    .setSingleChoiceItems(multiMeterName, position,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // Saves the chosen row so the dialog opens on it next time.
                                    position = id;
                                    // The list index matches the dialog index because the "All"
                                    // row was inserted at index 0 of the same list the names were
                                    // built from.
                                    mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();

                                    // The translated "All" label becomes the empty meter number,
                                    // which the service calls use for all meters.
                                    if (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode))) {
                                        mStrSelectedMeterNumber = "";
                                    }
                                    // The selected meter's AMI flag later decides whether hourly
                                    // and daily buttons appear.
                                    isMeterAmi = arrListMultiMeter.get(id).getAmi();
                                }
                            })
                            // Set the action buttons
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // Reloads ranges and dashboard for the new meter, then redraws
                                    // the current period.
                                    dialog.dismiss();
                                    callWaterAsynkTask();
                                }
                            })
                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the meter-list load, the first step of the load chain; without a network connection
     * it cancels any wait dialog and shows the network alert instead.
     */
    private void callMultiMeterAsynkTask() {
        try {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                MultiMeterTask multimeter = new MultiMeterTask();
                multimeter.execute();
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // To call Water AsyncTask
    private void callWaterAsynkTask() {
        // Starts the dashboard and range load; the task's onPostExecute decides which period to
        // draw.
        try {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                CallWaterWebServiceTask waterTask = new CallWaterWebServiceTask();
                // The task needs the activity as its context to open the wait dialog.
                waterTask.applicationContext = this.getActivity();
                waterTask.execute();
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // To show and hide bottom button
    private void showAndHideBottomButton() {
        // Seasonal button visibility follows the Water.Seasonal feature switch alone.
        try {
            if (DBNew.getFeatureShowStatus("Water.Seasonal")) {
                btn_seasonal.setVisibility(View.VISIBLE);
            } else {
                btn_seasonal.setVisibility(View.GONE);
            }

            // A single non-AMI meter is selected (not "All" and not empty): hourly and daily are
            // hidden.
            if (!isMeterAmi && !mStrSelectedMeterNumber.equalsIgnoreCase(
                    DBNew.getLabelText(getString(R.string.Usage_All), languageCode)) && !mStrSelectedMeterNumber.equalsIgnoreCase("")) {
                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);
            } else if (isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(
                    DBNew.getLabelText(getString(R.string.Usage_All), languageCode))
                    || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                // "All" with a mix of AMI and non-AMI meters: hourly and daily are hidden.
                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);
            } else if (isAmi && !isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(
                    DBNew.getLabelText(getString(R.string.Usage_All), languageCode))
                    || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                // "All" when every meter is AMI: hourly and daily are shown.
                btn_hourly.setVisibility(View.VISIBLE);
                btn_daily.setVisibility(View.VISIBLE);
            } else if (!isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(
                    DBNew.getLabelText(getString(R.string.Usage_All), languageCode))
                    || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                // "All" when every meter is non-AMI: hourly and daily are hidden.
                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);
            } else {
                // Reached for a single AMI meter, or for "All" when the meter list set neither
                // flag.
                btn_hourly.setVisibility(View.VISIBLE);
                btn_daily.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the second slash-separated part, so "a/b/c" gives "b"; input with no slash throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getSubStr(String str) {
        String[] splits = str.split("/");
        return splits[1];
    }

    // Compare method
    public static boolean compare(double d, double e) {
        // True when d is less than or equal to e, so equal values count as within the limit.
        return d <= e;
    }

    //LineChart
    private LineData generateAllocationLineData(List<Float> temp_array, String yLabel) {
        // Builds the allocation line on the left axis: each positive value becomes a point at its
        // index and each other value becomes a point at -1, so every index keeps a point.
        List<Float> allocationvalues = new ArrayList<Float>();
        for (int i = 0; i < temp_array.size(); i++) {
            allocationvalues.add(temp_array.get(i));
        }

        // A null element becomes NaN, and NaN fails the greater-than-zero test below, so it turns
        // into a -1 point.
        float[] floatArray = new float[allocationvalues.size()];
        for (int i = 0; i < temp_array.size(); i++) {
            Float f = allocationvalues.get(i);
            floatArray[i] = (f != null ? f : Float.NaN);
        }

        Legend l = water_usage_mpchart.getLegend();
        l.setEnabled(false);

        LineData d = new LineData();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < floatArray.length; i++) {
            // Only positive values reach the parse step, so the toString call never meets a null
            // element.
            if (floatArray[i] > 0) {
                float usagevalue = Float.parseFloat(temp_array.get(i).toString());
                if (usagevalue > 0) {
                    yVals1.add(new Entry(usagevalue, i));
                }
            } else {
                // -1 sits below the zero where the allocation charts start their left axis, so the
                // point is kept at that index without showing in range.
                yVals1.add(new Entry(-1, i));
            }
        }

        LineDataSet set1 = new LineDataSet(yVals1, yLabel);
        set1.setLineWidth(2.0f);
        set1.setColor(getResources().getColor(R.color.apptheme_primary_color));
        set1.setCircleColor(getResources().getColor(R.color.apptheme_primary_color));
        set1.setCircleSize(4f);
        set1.setFillColor(getResources().getColor(R.color.apptheme_primary_color));
        set1.setDrawValues(true);
        // A value text size of 0 hides the number labels while the line and circles stay visible.
        set1.setValueTextSize(0f);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set1);
        return d;
    }

    /**
     * Builds two lines for the weather daily chart: temperatures on the right axis with weather
     * icons, and, when the allocation feature is on, allocations on the left axis, both labelled
     * with the shared xVals.
     */
    private LineData generateAllocationAndWeatherLineData(List<Float> temp_array, List<Float> allocation_array, ArrayList<String> xVals, String yLabel) {

        LineData d = null;
        try {
            List<Float> totalvalues = new ArrayList<Float>();

            // US symbols give a dot as decimal separator, so Float.parseFloat below can read the
            // formatted text on devices whose locale uses a comma.
            DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

            for (int i = 0; i < temp_array.size(); i++) {
                totalvalues.add(temp_array.get(i));
            }

            float[] floatTotalArray = new float[totalvalues.size()];
            for (int i = 0; i < temp_array.size(); i++) {
                Float fl = totalvalues.get(i);
                floatTotalArray[i] = (fl != null ? fl : Float.NaN);
            }

            Legend l = water_usage_mpchart.getLegend();
            l.setEnabled(false);

            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            for (int i = 0; i < floatTotalArray.length; i++) {
                if (floatTotalArray[i] > 0) {
                    // Rounds to two decimals before plotting, for example 72.456 becomes 72.46.
                    float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));

                    if (usagevalue > 0) {
                        Entry e = new Entry(usagevalue, i);

                        try {
                            // Icons are matched to points by index; a shorter icon array throws
                            // here, the catch prints it, and the point is added without an icon.
                            e.setAnnotationIcon(urltobitmap[i]);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        yVals1.add(e);
                    }
                } else {
                    yVals1.add(new Entry(-1, i));
                }
            }

            LineDataSet set1 = new LineDataSet(yVals1, yLabel);
            set1.setColor(Color.rgb(0, 0, 0));
            set1.setLineWidth(1f);
            set1.setAnnotationIcons(urltobitmap);
            set1.setCircleColor(Color.rgb(100, 100, 255));
            set1.setCircleSize(3f);
            set1.setFillColor(Color.rgb(100, 100, 255));
            set1.setDrawValues(true);
            set1.setValueTextSize(6f);
            set1.setValueFormatter(new MyValueFormatter());
            // Temperatures use the right axis, whose range the daily weather chart sets from the
            // highest temperature.
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

            LineDataSet set2 = null;
            // The allocation line is built only when the allocation feature is on, and the same
            // flag decides below whether it is added.
            if (allocation) {
                List<Float> allocationvalues = new ArrayList<Float>();
                for (int i = 0; i < allocation_array.size(); i++) {
                    allocationvalues.add(allocation_array.get(i));
                }

                float[] floatArray = new float[allocationvalues.size()];
                for (int i = 0; i < allocation_array.size(); i++) {
                    Float f = allocationvalues.get(i);
                    floatArray[i] = (f != null ? f : Float.NaN);
                }

                ArrayList<Entry> yVals2 = new ArrayList<Entry>();
                for (int i = 0; i < floatArray.length; i++) {
                    if (floatArray[i] > 0) {
                        float usagevalue = Float.parseFloat(allocation_array.get(i).toString());
                        if (usagevalue > 0) {
                            yVals2.add(new Entry(usagevalue, i));
                        }
                    } else {
                        yVals2.add(new Entry(-1, i));
                    }
                }

                set2 = new LineDataSet(yVals2, yLabel);
                set2.setLineWidth(2.0f);
                set2.setColor(getResources().getColor(R.color.apptheme_primary_color));
                set2.setCircleColor(getResources().getColor(R.color.apptheme_primary_color));
                set2.setCircleSize(4f);
                set2.setFillColor(getResources().getColor(R.color.apptheme_primary_color));
                set2.setValueTextSize(0f);
                set2.setValueFormatter(new MyValueFormatter());
                set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            if (allocation) {
                dataSets.add(set2);
            }

            // Passing xVals lets this line data carry the same labels as the bars of the combined
            // chart.
            d = new LineData(xVals, dataSets);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Stays null when a number fails to parse or a colour resource is missing, since those two
        // exceptions are caught above.
        return d;
    }

    /**
     * Splits values into three bands of equal length: with max1 5 and max2 10, input [3, 7, 12,
     * -1] gives floatArray1 [3,0,0,0], floatArray2 [0,7,0,0] and floatArray3 [0,0,12,0].
     */
    public void usagearray(double[] floatArray, double max1, double max2) {

        System.out.println("array length : " + floatArray.length);

        try {
            List<Double> floatList1 = new ArrayList<Double>();
            List<Double> floatList2 = new ArrayList<Double>();
            List<Double> floatList3 = new ArrayList<Double>();
            Double d1 = (double) 0, d2 = (double) 0, d3 = (double) 0;

            for (int i = 0; i < floatArray.length; i++) {

                // A negative value adds a zero to all three bands at its position.
                if (floatArray[i] < 0) {
                    floatList1.add(d1);
                    floatList2.add(d2);
                    floatList3.add(d3);
                }

                // Exactly one band gets the value and the others get zero, so a bar stack of the
                // three shows one coloured part per position; a NaN input matches no branch and
                // adds no position.
                if (floatArray[i] >= 0 && floatArray[i] <= max1) {
                    floatList1.add(floatArray[i]);
                    floatList2.add(d2);
                    floatList3.add(d3);
                } else if (floatArray[i] > max1 && floatArray[i] <= max2) {
                    floatList1.add(d1);
                    floatList2.add(floatArray[i]);
                    floatList3.add(d3);
                } else if (floatArray[i] > max2) {
                    floatList1.add(d1);
                    floatList2.add(d2);
                    floatList3.add(floatArray[i]);
                }
            }

            // Copies the lists into the shared arrays that hold the result; a null element becomes
            // NaN.
            floatArray1 = new double[floatList1.size()];
            for (int i = 0; i < floatList1.size(); i++) {
                Double f = floatList1.get(i);
                floatArray1[i] = (f != null ? f : Double.NaN);
            }

            floatArray2 = new double[floatList2.size()];
            for (int i = 0; i < floatList2.size(); i++) {
                Double f = floatList2.get(i);
                floatArray2[i] = (f != null ? f : Double.NaN);
            }

            floatArray3 = new double[floatList3.size()];
            for (int i = 0; i < floatList3.size(); i++) {
                Double f = floatList3.get(i);
                floatArray3[i] = (f != null ? f : Double.NaN);
            }

            System.out.println("array1 length : " + floatArray1.length);
            System.out.println("array2 length : " + floatArray2.length);
            System.out.println("array3 length : " + floatArray3.length);

            for (int i = 0; i < floatList3.size(); i++) {
                System.out.println("array1 :" + floatArray1[i]);
                System.out.println("array2 :" + floatArray2[i]);
                System.out.println("array3 :" + floatArray3[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the colour legend: nothing is shown for dollar mode or the hourly period, and
     * otherwise three rows for usage, high usage and water allocation.
     */
    public void showrangelegend() {
        // Old rows are removed first, so repeated calls do not stack legends.
        usagelegendlayout.removeAllViews();
        ArrayList<String> rangeusage = new ArrayList<String>();
        ArrayList<Integer> rangecolor = new ArrayList<Integer>();

        // Dollar bars all use the allocation colour and hourly bars have no high marks, so these
        // two cases get no legend.
        if ((isHcf_Dollar_Gl == 2) || (durationBtnSelected == 1)) {

        } else {
            li_buttonslayout.setVisibility(View.VISIBLE);
            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_USAGE), languageCode));
            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_HighUsage), languageCode));
            try {
                // The colour order must match the label order above: low-usage colour for usage,
                // high-usage colour for high usage.
                rangecolor.add(Color.parseColor(low_usage));
                rangecolor.add(Color.parseColor(high_usage));
            } catch (Exception e) {
                e.printStackTrace();
            }

            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_WaterAllocation), languageCode));
            try {
                rangecolor.add(Color.parseColor(waterAllocationColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each row is a 30dp high horizontal layout with a 12dp coloured circle and its label.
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
            params.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8);
            // The circle drawable is recoloured per row before it is set as the image background.
            GradientDrawable shape = (GradientDrawable) (getResources()
                    .getDrawable(R.drawable.circle));
            shape.setColor(rangecolor.get(i));
            ImageView iv = new ImageView(getActivity());
            iv.setBackgroundDrawable(shape);
            iv.setLayoutParams(params);
            llout.addView(iv);

            LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramstv.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usage_range_margin_left));
            paramstv.rightMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usage_range_margin_right));
            TextView textview = new TextView(getActivity());
            textview.setLayoutParams(paramstv);
            textview.setTextColor(getResources().getColor(
                    R.color.gray_holo_dark));
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources()
                    .getDimension(R.dimen.usage_range_text_size));
            textview.setText(rangeusage.get(i));
            llout.addView(textview);
            usagelegendlayout.addView(llout);
        }
    }

    /**
     * Converts a size to pixels with the system display metrics; 12 dip at density 2.0 gives 24
     * px, and the cast drops any fraction.
     */
    int getPixels(int unit, float size) {
        Resources r = Resources.getSystem();
        int px = (int) TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        return px;
    }

    /**
     * Writes the figure for one bar into the usage text, in the unit of isHcf_Dollar_Gl and for
     * the period of durationBtnSelected; the waterusage_* methods call it for the last bar and
     * their chart listeners for a tapped bar.
     */
    public void CompareValue(String value, String allocationValue) {
        // An empty value leaves every text unchanged.
        if (!value.equalsIgnoreCase("")) {

            DecimalFormat form = new DecimalFormat("#0.00");
            Double ftvalue = 0.0, allocationvalue = 0.0;
            String finalvalue = "", allocationfinalvalue = "";

            // A missing allocation is treated as zero, so it prints as "0.00".
            if (allocationValue.equalsIgnoreCase("")) {
                allocationValue = "0.0";
            }

            // In gallon mode only the usage is divided: value "1234.5" gives 1.2345, formatted
            // "1.23" and shown as "1.23 K Gal", while allocation "800" is shown as "800.00 Gal".
            if (isHcf_Dollar_Gl == 3) {
                // Gallons are shown in thousands
                ftvalue = Double.parseDouble(value);
                finalvalue = form.format(ftvalue / 1000);

                allocationvalue = Double.parseDouble(allocationValue);
                allocationfinalvalue = form.format(allocationvalue);

            } else {
                ftvalue = Double.parseDouble(value);
                finalvalue = form.format(ftvalue);

                allocationvalue = Double.parseDouble(allocationValue);
                allocationfinalvalue = form.format(allocationvalue);
            }

            if (durationBtnSelected == 1 || isHcf_Dollar_Gl == 2) {

                // Hiding the water allocation card
                ll_water_allocation.setVisibility(View.GONE);

            } else {

                // Hiding the water allocation card
                ll_water_allocation.setVisibility(View.GONE);

            }

            /*
             * Setting the value in the Usage TextView according to
             * Range
             */

            if (isHcf_Dollar_Gl == 1 && durationBtnSelected == 1) {

                if (ftvalue <= hourlyhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                } else if (ftvalue > hourlyhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }

            } else if (isHcf_Dollar_Gl == 2 && durationBtnSelected == 1) {

                if (ftvalue <= hourlyhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > hourlyhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }

            } else if (isHcf_Dollar_Gl == 3 && durationBtnSelected == 1) {

                if (ftvalue <= hourlyhighrangedollar) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                } else if (ftvalue > hourlyhighrangedollar) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                }

            } else if (isHcf_Dollar_Gl == 1 && durationBtnSelected == 2) {

                // Daily HCF also fills the allocation text; dollar and hourly branches leave it as
                // it was.
                tv_water_allocation_detail.setText(allocationfinalvalue + " HCF");
                if (ftvalue <= dailyhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                } else if (ftvalue > dailyhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }

            } else if (isHcf_Dollar_Gl == 2 && durationBtnSelected == 2) {

                if (ftvalue <= dailyhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > dailyhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }

            } else if (isHcf_Dollar_Gl == 3 && durationBtnSelected == 2) {

                tv_water_allocation_detail.setText(allocationfinalvalue + " Gal");
                if (ftvalue <= dailyhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                } else if (ftvalue > dailyhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                }

            } else if (isHcf_Dollar_Gl == 1 && durationBtnSelected == 3) {

                tv_water_allocation_detail.setText(allocationfinalvalue + " HCF");
                if (ftvalue <= monthlyhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                } else if (ftvalue > monthlyhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }
            } else if (isHcf_Dollar_Gl == 2 && durationBtnSelected == 3) {

                if (ftvalue <= monthlyhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > monthlyhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
            } else if (isHcf_Dollar_Gl == 3 && durationBtnSelected == 3) {

                tv_water_allocation_detail.setText(allocationfinalvalue + " Gal");
                if (ftvalue <= monthlyhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                } else if (ftvalue > monthlyhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                }
            }

            else if (isHcf_Dollar_Gl == 2 && durationBtnSelected == 32) {

                if (ftvalue <= seasonalhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > seasonalhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }

            } else if (isHcf_Dollar_Gl == 1 && durationBtnSelected == 32) {

                tv_water_allocation_detail.setText(allocationfinalvalue + " HCF");

                if (ftvalue <= seasonalhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                } else if (ftvalue > seasonalhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }
            } else if (isHcf_Dollar_Gl == 3 && durationBtnSelected == 32) {

                tv_water_allocation_detail.setText(allocationfinalvalue + " Gal");

                if (ftvalue <= seasonalhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                } else if (ftvalue > seasonalhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                }
            } else if (isHcf_Dollar_Gl == 2 && durationBtnSelected == 4) {

                if (ftvalue <= seasonalhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > seasonalhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }

            } else if (isHcf_Dollar_Gl == 1 && durationBtnSelected == 4) {
                tv_water_allocation_detail.setText(allocationfinalvalue
                        + " HCF");

                if (ftvalue <= seasonalhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                } else if (ftvalue > seasonalhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }

            }

            else if (isHcf_Dollar_Gl == 3 && durationBtnSelected == 4) {
                tv_water_allocation_detail.setText(allocationfinalvalue
                        + " Gal");

                if (ftvalue <= seasonalhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                } else if (ftvalue > seasonalhighrangegallon) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                }
            }

            else if (isHcf_Dollar_Gl == 1 && durationBtnSelected == 5) {

                tv_water_allocation_detail.setText(allocationfinalvalue + " HCF");

                if (ftvalue <= hourlyhighrangedollar) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                } else if (ftvalue > hourlyhighrangedollar) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }

            } else if (isHcf_Dollar_Gl == 2 && durationBtnSelected == 5) {

                if (ftvalue <= hourlyhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > hourlyhighrangedollar) {
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }

            } else if (isHcf_Dollar_Gl == 3 && durationBtnSelected == 5) {

                tv_water_allocation_detail.setText(allocationfinalvalue
                        + " Gal");

                if (ftvalue <= hourlyhighrangedollar) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                } else if (ftvalue > hourlyhighrangedollar) {
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                }
            }
        }
    }

    /**
     * Adds @param days to the current date
     *
     * @param days number of days that needs to be added to current date
     * @return the added date in the America/Los_Angeles timezone, as MM/dd/yyyy.
     */
    public static String addDaystocurrentdate(int days) {
        // Shifts today by the given number of days in the device's calendar, so -1 gives
        // yesterday.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        Date shiftedDate = cal.getTime();
        System.out.println("date in local time :" + shiftedDate);
        // Only the formatting zone changes, not the moment, so near midnight the returned date can
        // be one day off from the device's local date.
        TimeZone tz = TimeZone.getTimeZone("America/Los_Angeles");
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        format.setTimeZone(tz);
        String resultDate = format.format(shiftedDate);
        System.out.println("date in PST :" + resultDate);
        return resultDate;
    }

    /**
     * Android calls this only when the activity handles orientation changes itself instead of
     * being recreated; it resizes the chart and moves the page content between the two containers.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape: chart height comes from the landscape dimension resource.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Use the landscape chart height from resources
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) li_chartlayout
                    .getLayoutParams();
            // The dimension is converted to pixels before it becomes the chart height.
            layoutParams.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));

            li_chartlayout.setLayoutParams(layoutParams);
            // In graph view only the chart is shown
            if (!viewtype
                    .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode))
                    && viewtype
                    .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode))) {

                ll_chart_extras.setVisibility(View.GONE);
                cv_usagedetails.setVisibility(View.GONE);
                cv_usagestats.setVisibility(View.GONE);
                rel_summarylayout.setVisibility(View.GONE);

            }
            // Moves the page's only content view from the scroll view into the companion; portrait
            // moves it back, so the two calls must alternate.
            changeViewParent(scrollCompanion, scroll);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: the chart fills its parent again and the detail cards come back, while the
            // stats card stays hidden.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) li_chartlayout
                    .getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            li_chartlayout.setLayoutParams(layoutParams);
            ll_chart_extras.setVisibility(View.VISIBLE);
            cv_usagedetails.setVisibility(View.VISIBLE);
            cv_usagestats.setVisibility(View.GONE);
            rel_summarylayout.setVisibility(View.VISIBLE);
            // Reverses the landscape move; the source group must still hold its child, or the
            // child added to the target is null.
            changeViewParent(scroll, scrollCompanion);
        }
    }

    /**
     * Moves the first child of one view group into another, hiding the
     * emptied group and showing the receiving one.
     *
     * @param removeViewGroup View to be removed
     * @param addViewGroup    View to be added
     */
    private void changeViewParent(ViewGroup removeViewGroup,
                                  ViewGroup addViewGroup) {
        // take the first child of the source group
        View view = removeViewGroup.getChildAt(0);
        // detach it from the source group
        removeViewGroup.removeView(view);
        // hide the source group
        removeViewGroup.setVisibility(View.GONE);
        // show the target group
        addViewGroup.setVisibility(View.VISIBLE);
        // add the child to the target group
        addViewGroup.addView(view);
    }

	/**
	 * Month-based seasonal view. Axis labels come from getMonthAbbreviation of each row's month date, and
	 * durationBtnSelected is set to 32.
	 */
	void waterusage_seasonalmonthly(final ArrayList<UsageSeasonaldataset> seasonaldata) {
		// Any exception in this method is caught, clears the chart and shows the no-data alert. An
		// empty list fails at get(0) below, before the size check.
		try {
			// Marks the season-by-month period so the unit buttons reload it through
			// check_seasonalmonthly.
			durationBtnSelected = 32;
			tv_period_detail.setText("");
			// Average and highest come from the first row; dollar adds a leading "$", HCF a
			// trailing " HCF".
			if (isHcf_Dollar_Gl == 1) {// hcf

				tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage()+ " HCF");

				tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()+ " HCF");

			}
			if(isHcf_Dollar_Gl == 2){// dollar

				tv_hourly_average_detail.setText("$"
						+ seasonaldata.get(0).getAverage());

				tv_highest_today_detail.setText("$"
						+ seasonaldata.get(0).getHighest());

			}
			if(isHcf_Dollar_Gl == 3){// gallon
				// Gallon statistics are shown in thousands, for example 2500 becomes 2.5 before
				// formatting and " K Gal" is added.
				try {
					tv_hourly_average_detail.setText(myValueFormatter
							.getFormattedValue(Float.parseFloat(seasonaldata
									.get(0).getAverage()) / 1000) + " K Gal");

					tv_highest_today_detail.setText(myValueFormatter
							.getFormattedValue(Float.parseFloat(seasonaldata
									.get(0).getHighest()) / 1000) + " K Gal");
				} catch (Exception e) {

					e.printStackTrace();
				}

			}

			// Each draw replaces the chart with a new CombinedChart, so no settings or listeners
			// carry over from the previous one.
			li_chartlayout.removeAllViews();
			CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
			water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(water_usage_mpchart);
			if(seasonaldata.size()>0){
			// The period text joins the first and last rows' month abbreviation and generation
			// date around the translated "to" label.
			tv_period_detail.setText(" "+ getMonthAbbreviation(seasonaldata.get(0).getMonthUsageDate()
							.toString())+ " "
							+ seasonaldata.get(0).getGenerationDate() + " "
							+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode)
							+ " "
							+ getMonthAbbreviation(seasonaldata.get(seasonaldata.size()-1)
									.getMonthUsageDate().toString())
							+ " "
							+ seasonaldata.get(seasonaldata.size()-1).getGenerationDate());
			float maxvalue;
			List<Float> totalvalues = new ArrayList<Float>();

			// Blank totals are skipped; in gallon mode each total is divided by 1000 to match the
			// thousands shown in the statistics.
			for (int i = 0; i < seasonaldata.size(); i++) {

				if (!seasonaldata.get(i).getTotalValue()
						.equalsIgnoreCase("")) {
					if (isHcf_Dollar_Gl == 3) {// gallon
						totalvalues
						.add((Float.parseFloat(seasonaldata
								.get(i).getTotalValue()) / 1000));
					} else {

						totalvalues.add((Float.parseFloat(seasonaldata
								.get(i).getTotalValue())));
					}

				}

			}
			// Collections.max throws NoSuchElementException when every total is blank. The outer
			// catch then shows the no-data alert.
			maxvalue = Collections.max(totalvalues);
			// Values are read back from the totals list by row index to form the bar input.
			List<Float> floatArray = new ArrayList<Float>();
			for (int i = 0; i < seasonaldata.size(); i++) {
				Float f = totalvalues.get(i);
				floatArray
				.add(Float.valueOf(f != null ? f : Float.NaN));
			}

			water_usage_mpchart.setDrawValueAboveBar(true);

			water_usage_mpchart.setDescription("");

			water_usage_mpchart.setDrawGridBackground(false);
			water_usage_mpchart.setVisibleXRange(0, getResources()
					.getInteger(R.dimen.usagebarnumber));
			water_usage_mpchart.canScrollHorizontally(4);

			Legend l = water_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = water_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			// The right axis is disabled, so its range only matters while it is hidden.
			rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			rightAxis.setAxisMinValue(-20f);
			rightAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			rightAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));
			rightAxis.setEnabled(false);

			YAxis leftAxis = water_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setValueFormatter(new RightAxisValueFormater(
					isDecimal));
			// The left axis top is 10% above the highest total, so a maximum of 50 gives 55 and
			// the tallest bar is not clipped.
			leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			leftAxis.setAxisMinValue(0f);
			leftAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));
			leftAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));

			XAxis xAxis = water_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setSpaceBetweenLabels(2);
			xAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));

			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < seasonaldata.size(); i++) {

				// Month numbers "1" to "12" become abbreviations; any other text gives an empty
				// label.
				String monthname = getMonthAbbreviation( seasonaldata.get(i).getMonthUsageDate().toString());

				xVals.add(i, monthname);
			}

			CombinedData data = new CombinedData(xVals);

			// No high-usage marks are passed, so in generateBarData every bar of the HCF and
			// gallon modes gets the low-usage colour from its catch.
			if (isHcf_Dollar_Gl == 1)// hcf
				data.setData(generateBarData(
						floatArray,
						seasonallowrangegallon,
						seasonalhighrangegallon,
						DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon),languageCode),
						null));
			else if (isHcf_Dollar_Gl == 2) {// dollar
				data.setData(generateBarData(
						floatArray,
						seasonallowrangedollar,
						seasonalhighrangedollar,
						DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar),languageCode),
						null));

			} else if (isHcf_Dollar_Gl == 3) {// gallon

				// The gallon label is a fixed English text rather than a translated label.
				data.setData(generateBarData(
						floatArray,
						seasonallowrangegallon,
						seasonalhighrangegallon,
						"Units Consumed (GL)",
						null));

			}

			data.setValueTextSize(10f);
			water_usage_mpchart.setData(data);
			water_usage_mpchart.invalidate();
			water_usage_mpchart.enableScroll();
			water_usage_mpchart.setPinchZoom(false);
			water_usage_mpchart.setDoubleTapToZoomEnabled(false);
			water_usage_mpchart.setVisibleXRange(0, getResources()
					.getInteger(R.dimen.usagebarnumber));
			water_usage_mpchart.animateY(2500);
			water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			// A tapped bar updates the usage text and gets a shadow; errors from a missing row are
			// printed and ignored.
			water_usage_mpchart
			.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, int dataSetIndex,
						Highlight h) {

					water_usage_mpchart.invalidate();
					try {

						CompareValue(
								seasonaldata.get(e.getXIndex())
								.getTotalValue(),
								seasonaldata.get(e.getXIndex())
								.getAllocationValue());

						water_usage_mpchart.setDrawBarShadow(true,
								e.getXIndex());

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				public void onNothingSelected() {

				}
			});
			// The last row is shown first, before the user taps anything.
			CompareValue(seasonaldata.get(seasonaldata.size()-1)
					.getTotalValue(),
					seasonaldata.get(seasonaldata.size()-1)
					.getAllocationValue());

			// A zero maximum means every total was zero, so the usage text is cleared and the
			// no-data-display alert is shown over the empty chart.
			if (maxvalue == 0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(
								getString(R.string.Common_NoDataDisplay),
								languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK), languageCode), "");

			}
			} else {
				// An empty list reaches this branch only if the statistics step above did not
				// already throw.
				tv_todayusgaevalue.setText("");
				Constant.showAlert(
						getActivity(),
						DBNew.getLabelText(getString(R.string.Common_NoData),
								languageCode));
			}
		} catch (Exception e) {
			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
		}
	}
	/**
	 * Season overview: one bar per season, labelled with season name and usage date, with an
	 * allocation line for HCF and gallons; unlike the month breakdown, gallon totals here are not
	 * divided by 1000.
	 */
	void waterusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
		try {

			tv_period_detail.setText("");
			if (isHcf_Dollar_Gl == 1) {// hcf

				tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage()+ " HCF");

				tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()+ " HCF");

			}
			if(isHcf_Dollar_Gl == 2){// dollar

				tv_hourly_average_detail.setText("$"
						+ seasonaldata.get(0).getAverage());

				tv_highest_today_detail.setText("$"
						+ seasonaldata.get(0).getHighest());

			}
			if(isHcf_Dollar_Gl == 3){// gallon
				try {
					tv_hourly_average_detail.setText(myValueFormatter
							.getFormattedValue(Float.parseFloat(seasonaldata
									.get(0).getAverage()) / 1000) + " K Gal");

					tv_highest_today_detail.setText(myValueFormatter
							.getFormattedValue(Float.parseFloat(seasonaldata
									.get(0).getHighest()) / 1000) + " K Gal");
				} catch (NumberFormatException e) {

					e.printStackTrace();
				}

			}
			li_chartlayout.removeAllViews();
			CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
			water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(water_usage_mpchart);
			if(seasonaldata.size()>0){
			// The period text joins the first and last season names and dates around the
			// translated "to" label.
			tv_period_detail.setText(" "+ seasonaldata.get(0).getSeasonName()+ " "
					+ seasonaldata.get(0).getUsageDate() + " "
					+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode) + " "
					+ seasonaldata.get(seasonaldata.size()-1).getSeasonName() + " "
					+ seasonaldata.get(seasonaldata.size()-1).getUsageDate());
			float maxvalue;
			List<Float> totalvalues = new ArrayList<Float>();
			List<Float> allocationvalues = new ArrayList<Float>();
			for (int i = 0; i < seasonaldata.size(); i++) {
				if (!seasonaldata.get(i).getTotalValue()
						.equalsIgnoreCase("")) {

					totalvalues
					.add((Float.parseFloat(seasonaldata
							.get(i).getTotalValue())));
				}
			}
			// Collections.max throws NoSuchElementException when every total is blank; the outer
			// catch then shows the no-data alert.
			maxvalue = Collections.max(totalvalues);
			List<Float> floatArray = new ArrayList<Float>();
			for (int i = 0; i < seasonaldata.size(); i++) {
				Float f = totalvalues.get(i);
				floatArray
				.add(Float.valueOf(f != null ? f : Float.NaN));
			}
			// High-usage marks per season; in generateBarData "2" selects the high-usage colour
			// and anything else the low-usage colour.
			List<String> highUsageValues = new ArrayList<String>();
			for (int i = 0; i < seasonaldata.size(); i++) {
				highUsageValues.add(seasonaldata.get(i).getHighUsage());
			}

			water_usage_mpchart.setDrawValueAboveBar(true);

			water_usage_mpchart.setDescription("");
			water_usage_mpchart.setPinchZoom(false);
			water_usage_mpchart.setDrawGridBackground(false);

			Legend l = water_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = water_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			rightAxis.setAxisMinValue(-20f);
			rightAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			rightAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));
			rightAxis.setEnabled(false);

			YAxis leftAxis = water_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setValueFormatter(new RightAxisValueFormater(
					isDecimal));
			leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			leftAxis.setAxisMinValue(0f);
			leftAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));

			XAxis xAxis = water_usage_mpchart.getXAxis();

			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setSpaceBetweenLabels(2);
			xAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));

			xAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));

			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < seasonaldata.size(); i++) {

				// Each label is the season name followed by its usage date.
				String dayofmonth = seasonaldata.get(i).getSeasonName() + " "
						+ seasonaldata.get(i).getUsageDate();

				xVals.add(i, dayofmonth + "");
			}

			CombinedData data = new CombinedData(xVals);

			// Allocations are collected only for HCF and gallons, one per season, with blank
			// values set to 0.
			if (isHcf_Dollar_Gl != 2) {
				for (int i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getAllocationValue()
							.equalsIgnoreCase(""))
						allocationvalues.add(Float.parseFloat(seasonaldata.get(i).getAllocationValue()));
					else
						allocationvalues.add(0.0f);
					System.out.println("allocationvalues : "+allocationvalues.get(i));
				}
			}
			if (isHcf_Dollar_Gl == 1) {// hcf
				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF),languageCode));
				data.setData(generateBarData(floatArray, seasonallowrangegallon,
						seasonalhighrangegallon,
						"",highUsageValues));
				// Unlike the daily and monthly views, this adds the allocation line without
				// checking the allocation feature.
				data.setData(generateAllocationLineData(allocationvalues, ""));
			}

			else if (isHcf_Dollar_Gl == 2) {// dollar

				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar),languageCode));
				data.setData(generateBarData(floatArray, seasonallowrangedollar,
						seasonalhighrangedollar,
						"",highUsageValues));
			} else if (isHcf_Dollar_Gl == 3) {// gallon

				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon),languageCode));
				data.setData(generateBarData(floatArray, seasonallowrangegallon,
						seasonalhighrangegallon,
						"",highUsageValues));
				data.setData(generateAllocationLineData(allocationvalues, ""));
			}

			water_usage_mpchart.setData(data);
			water_usage_mpchart.invalidate();
			water_usage_mpchart.setPinchZoom(false);
			water_usage_mpchart.setDoubleTapToZoomEnabled(false);
			// This period uses its own visible-bar count resource instead of the one the other
			// periods use.
			water_usage_mpchart.setVisibleXRange(0, getResources()
					.getInteger(R.dimen.seasonalusagebarnumber));

			water_usage_mpchart.animateY(2500);
			water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			water_usage_mpchart
			.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, int dataSetIndex,
						Highlight h) {

					water_usage_mpchart.invalidate();
					try {

						CompareValue(seasonaldata.get(e.getXIndex())
								.getTotalValue(), seasonaldata
								.get(e.getXIndex()).getAllocationValue());

						water_usage_mpchart.setDrawBarShadow(true,
								e.getXIndex());

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				public void onNothingSelected() {
				}
			});
			Log.v("check ----->",
					seasonaldata.get(seasonaldata.size() - 1).getTotalValue());
			// Starts the usage text on the last season.
			CompareValue(seasonaldata.get(seasonaldata.size()-1)
					.getTotalValue(),
					seasonaldata.get(seasonaldata.size()-1)
					.getAllocationValue());

			 // All-zero totals remove the chart and show the no-data-display alert.
			 if (maxvalue == 0) {
			 tv_todayusgaevalue.setText("");
			 li_chartlayout.removeAllViews();
			 globalvariables.showAlert(getActivity(), DBNew.getLabelText(
			 getString(R.string.Common_Message), languageCode), DBNew
			 .getLabelText(
			 getString(R.string.Common_NoDataDisplay),
			 languageCode), 1, DBNew.getLabelText(
			 getString(R.string.Common_OK),languageCode), "");

			 }
			} else {
				tv_todayusgaevalue.setText("");
				li_chartlayout.removeAllViews();
				Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
			}
		} catch (Exception e) {
			tv_todayusgaevalue.setText("");

			li_chartlayout.removeAllViews();
			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
		}
	}

    /**
     * Hourly chart with a temperature line on the right axis; on any failure it falls back to the
     * plain hourly chart.
     */
    void waterusage_weather_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
        try {
            tv_period_detail.setText("");
            // The red disclaimer prefix is HTML, so Html.fromHtml is needed to colour it.
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":</font> " + DBNew.getLabelText("ML_Usage_Disclaimer_AllocationHourly", languageCode)));
            if (isHcf_Dollar_Gl == 1) {
                tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " HCF");
                tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " HCF");
            }
            if (isHcf_Dollar_Gl == 2) {
                tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
            }
            if (isHcf_Dollar_Gl == 3) {
                try {
                    tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(hourlydata.get(0).getAverage())) / 1000) + " K Gal");
                    tv_highest_today_detail.setText(myValueFormatter.getFormattedValue(Float.parseFloat(hourlydata.get(0).getHighest()) / 1000 ) + " K Gal");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            li_chartlayout.removeAllViews();
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(water_usage_mpchart);
            boolean isAllFieceDegreeValuesAreZero = true;
            // A blank temperature becomes "0*F" so that trimming the last two characters below
            // leaves "0" and the parse succeeds.
            for (int i = 0; i < hourlydata.size(); i++) {//// In case high feremite is not retruned from service
                if (hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    hourlydata.get(i).setHigh_fahrenheit("0*F");
                }
            }
            // The flag is never changed above, so the row count alone decides between drawing and
            // the fallback.
            if (hourlydata.size() > 0 && isAllFieceDegreeValuesAreZero) {
                tv_period_detail.setText("  "+hourlydata.get(0).getDateOfReading());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
                    }
                }
                // Throws NoSuchElementException when every hourly unit is blank; the catch then
                // draws the plain hourly chart.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = new ArrayList<Float>();
                ArrayList<String> MaxTempArray = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    Float floatValue = hourlydata.get(i).getUnit().equalsIgnoreCase("") ? null : Float.parseFloat(hourlydata.get(i).getUnit());
                    floatArray.add(floatValue != null ? floatValue : Float.NaN);
                    if (!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                        MaxTempArray.add(hourlydata.get(i).getHigh_fahrenheit().toString());
                        // Strips the last two characters before parsing, so "0*F" becomes 0; every
                        // row has a temperature after the fill above, so this list has one value
                        // per hour.
                        MaxTempvalues.add(Float.parseFloat(hourlydata.get(i).getHigh_fahrenheit().substring(0, hourlydata.get(i).getHigh_fahrenheit().length() - 2)));
                    }
                }
                List<String> highUsageValues = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    highUsageValues.add("");
                }
                System.out.println("hourlylowrangedollar : " + hourlylowrangedollar + " !!!@@ hourlylowrangedollar : " + hourlyhighrangedollar);
                float bar_max = Collections.max(totalvalues);
                // The highest temperature sets the right axis, separately from the bar maximum on
                // the left.
                float temp_line_max = Collections.max(MaxTempvalues);
                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.canScrollHorizontally(4);
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // Right axis runs from -20 to 10% above the highest temperature, so a maximum of
                // 90 gives 99.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(true);
                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                // Bars keep their own scale on the left axis, 10% above the highest usage.
                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
                leftAxis.setAxisMinValue(0f);
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    xVals.add(i, "" + hourlydata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);
                if (isHcf_Dollar_Gl == 1) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF), languageCode));
                    // Bars and the temperature line share xVals. HCF and gallon modes both use the
                    // gallon ranges.
                    data.setData(generateBarData(floatArray, hourlylowrangegallon, hourlyhighrangegallon, "", highUsageValues));
                    // The temperature line is added in every unit; hourly charts have no
                    // allocation line.
                    data.setData(generateLineData(MaxTempvalues));
                } else if (isHcf_Dollar_Gl == 2) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar), languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, "", highUsageValues));
                    data.setData(generateLineData(MaxTempvalues));
                } else if (isHcf_Dollar_Gl == 3) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon), languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangegallon, hourlyhighrangegallon, "", highUsageValues));
                    data.setData(generateLineData(MaxTempvalues));
                }
                data.setValueTextSize(10f);
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.enableScroll();
                water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                //// SET on click listener on water_usage_mpchart
                water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        water_usage_mpchart.invalidate();
                        try {
                            CompareValue(hourlydata.get(e.getXIndex()).getUnit(), "");
                            water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });
                // Every row added a temperature, so this index is the last hour and the usage text
                // starts on it.
                CompareValue(hourlydata.get(MaxTempArray.size() - 1).getUnit(), "");/// set default value
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                }
            } else {
                tv_todayusgaevalue.setText("");
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
                // With no hourly rows, it falls back to the plain chart and turns the switch off.
                waterusage_hourly(hourlydata);
                sw_weather_overlay.setChecked(false);
            }
        } catch (Exception e) {
            // Any failure discards the partial chart and redraws without weather.
            li_chartlayout.removeAllViews();
            waterusage_hourly(hourlydata);
        }
    }
    //////// Function to set value on hourly basis
    void waterusage_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
        // Plain hourly chart with no allocation line; HCF and gallons use the gallon range pair
        // and dollars the dollar pair.
        try {
            tv_period_detail.setText("");
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":</font> " + DBNew.getLabelText("ML_Usage_Disclaimer_AllocationHourly", languageCode)));
            // Without rows the statistics read "NA" instead of failing on the first row.
            if (hourlydata.size() > 0) {
                if (isHcf_Dollar_Gl == 1) {
                    tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " HCF");
                    tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " HCF");
                }
                if (isHcf_Dollar_Gl == 2) {
                    tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
                }
                if (isHcf_Dollar_Gl == 3) {
                    try {
                        tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(hourlydata.get(0).getAverage())) / 1000) + " K Gal");
                        tv_highest_today_detail.setText(myValueFormatter.getFormattedValue(Float.parseFloat(hourlydata.get(0).getHighest()) / 1000) + " K Gal");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                tv_hourly_average_detail.setText("NA");
                tv_highest_today_detail.setText("NA");
            }
            // The chart is replaced before the row check, so an empty load still clears the
            // previous chart.
            li_chartlayout.removeAllViews();
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(water_usage_mpchart);
            if (hourlydata.size() > 0) {
                tv_period_detail.setText("  "+hourlydata.get(0).getDateOfReading());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
                    }
                }
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    // Values are read from hourlydata by index, so a blank unit becomes NaN at
                    // its own position and generateBarData still receives one value per hour.
                    Float floatValue = hourlydata.get(i).getUnit().equalsIgnoreCase("") ? null : Float.parseFloat(hourlydata.get(i).getUnit());
                    floatArray.add(floatValue != null ? floatValue : Float.NaN);
                }
                // Empty marks make every hourly bar use the low-usage colour in generateBarData,
                // except in dollar mode, which uses the allocation colour.
                List<String> highUsageValues = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    highUsageValues.add("");
                }
                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(false);
                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    xVals.add(i, "" + hourlydata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);
                if (isHcf_Dollar_Gl == 1) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF), languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangegallon, hourlyhighrangegallon, "", highUsageValues));
                } else if (isHcf_Dollar_Gl == 2) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar), languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, "", highUsageValues));
                }  else if (isHcf_Dollar_Gl == 3) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon), languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangegallon, hourlyhighrangegallon, "", highUsageValues));
                }
                data.setValueTextSize(10f);
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                //// SET on click listener on water_usage_mpchart
                water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        water_usage_mpchart.invalidate();
                        try {
                            // The hourly tap shows the unit value with no allocation, so
                            // CompareValue reads it as "0.0".
                            CompareValue(hourlydata.get(e.getXIndex()).getUnit(), "");
                            water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });
                // Starts the usage text on the last hour.
                CompareValue(hourlydata.get(hourlydata.size() - 1).getUnit(), "");/// set default value
                // An all-zero day removes the chart and shows the no-data-display alert.
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                li_chartlayout.removeAllViews();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
            }
        } catch (Exception e) {
            tv_todayusgaevalue.setText("");
            li_chartlayout.removeAllViews();
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
        }
    }

	/**
	 * Daily chart with a temperature line; HCF and gallons also draw allocations through
	 * generateAllocationAndWeatherLineData, and any failure falls back to the plain daily chart.
	 */
	void waterusage_weather_daily(final ArrayList<UsageDailydataset> dailydata) {

		try {
			tv_period_detail.setText("");
			tv_disclaimer.setText(Html.fromHtml(
					"<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode)+":</font> "+
							DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDaily",languageCode)));
			if(isHcf_Dollar_Gl==1) {
				tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " HCF");
				tv_highest_today_detail.setText(dailydata.get(0).getHighest()+ " HCF");
			}
			if(isHcf_Dollar_Gl==2) {
				tv_hourly_average_detail.setText("$"+dailydata.get(0).getAverage());
				tv_highest_today_detail.setText("$"+dailydata.get(0).getHighest());
			}
			if(isHcf_Dollar_Gl==3) {
				try {
					tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue(
							Float.parseFloat(dailydata.get(0).getAverage()) / 1000)+" K Gal");
					tv_highest_today_detail.setText(myValueFormatter.getFormattedValue(
							Float.parseFloat(dailydata.get(0).getHighest()) / 1000)+" K Gal");

				}catch (NumberFormatException e){
					e.printStackTrace();
				}

			}
			li_chartlayout.removeAllViews();
			final CombinedChart water_usage_mpchart=new CombinedChart(getActivity());
			water_usage_mpchart.setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(water_usage_mpchart);

            boolean emptyData = false;
			for(int i=0;i<dailydata.size();i++){
				if(dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")){
					dailydata.get(i).setHigh_fahrenheit("0*F"); // placeholder temperature so the value can be parsed
				}
			}

			// The flag is never changed above, so only the row count decides between drawing and
			// the fallback.
			if(dailydata.size()>0 && !emptyData){
				tv_period_detail.setText(" "+dailydata.get(0).getDateOfReading()+ " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode) + " "+dailydata.get(dailydata.size()-1).getDateOfReading());
				List<Float> totalvalues=new ArrayList<Float>();
				List<Float> allocationvalues=new ArrayList<Float>();
				for (int i = 0; i < dailydata.size(); i++) {
					if(!dailydata.get(i).getTotalValue().equalsIgnoreCase("")){
						totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
					}
				}
				float maxvalue=Collections.max(totalvalues);
				List<Float> floatArray=new ArrayList<Float>();
				List<Float> MaxTempvalues=new ArrayList<Float>();
				// Sized by the non-blank totals but filled by row index, so the two counts must
				// match.
				String[] MaxTempArray = new String[totalvalues.size()];
				for (int i = 0; i < dailydata.size(); i++) {

					Float f = totalvalues.get(i);
					floatArray.add(f != null ? f : Float.NaN);

					MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();
					// Drops the last two characters of each temperature before parsing, as in the
					// hourly weather view.
					MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length()-2)));
				}

				List<String> highUsageValues=new ArrayList<>();
				for (int i = 0; i < dailydata.size(); i++) {
					highUsageValues.add(dailydata.get(i).getHighUsage());
				}

				float bar_max= Collections.max(totalvalues);

				float temp_line_max= Collections.max(MaxTempvalues);

				water_usage_mpchart.setDrawValueAboveBar(true);
				
				water_usage_mpchart.setDescription("");
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDrawGridBackground(false);
				water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
				water_usage_mpchart.canScrollHorizontally(4);
				
				Legend l = water_usage_mpchart.getLegend(); 
				l.setEnabled(false); 						
				
				
				YAxis rightAxis = water_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// Right axis fits the highest temperature with 10% headroom; left axis fits the
				// highest usage.
				rightAxis.setAxisMaxValue((float) (temp_line_max*1.1));
				rightAxis.setAxisMinValue(-20);
				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				rightAxis.setEnabled(true);
				
				YAxis leftAxis = water_usage_mpchart.getAxisLeft(); 
				leftAxis.setDrawGridLines(true);
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				leftAxis.setAxisMaxValue((float) (bar_max*1.1));
				leftAxis.setAxisMinValue(0);
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				
				XAxis xAxis = water_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setSpaceBetweenLabels(2); 
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				
				
				
				ArrayList<String> xVals=new ArrayList<String>();
				for (int i = 0; i < dailydata.size(); i++) {
					
					// Keeps the first five characters of each reading date, so "ab/cd/efgh" is
					// labelled "ab/cd"; a blank date stays blank.
					String dayofmonth=dailydata.get(i).getDateOfReading();
					if(!dayofmonth.equalsIgnoreCase(""))
					dayofmonth=dayofmonth.substring(0, 5);
					xVals.add(i, ""+dayofmonth);
				}
				
				CombinedData data = new CombinedData(xVals); 

				// Dollar mode has no allocation, so allocations are collected only for HCF and
				// gallons.
				if(isHcf_Dollar_Gl!=2 ) {
					for (int i = 0; i < dailydata.size(); i++) {
						if (!dailydata.get(i).getAllocationValue().equalsIgnoreCase("")) {
							allocationvalues.add(Float.parseFloat(dailydata.get(i).getAllocationValue()));
						} else {
							allocationvalues.add(Float.valueOf(0));
						}
						System.out.println("allocationvalues : " + allocationvalues.get(i));
					}
				}



				if (isHcf_Dollar_Gl==1) {
					data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon,"",highUsageValues)); // bar chart

					// xVals is passed so the temperature and allocation lines share the bar
					// labels.
					data.setData(generateAllocationAndWeatherLineData(MaxTempvalues,allocationvalues, xVals,"")); // Line chart
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF),languageCode)); //"HCF"
				}else if (isHcf_Dollar_Gl==2) {
					data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar,"",highUsageValues)); // bar chart
					
					// Dollar mode draws only the temperature line.
					data.setData(generateLineData(MaxTempvalues)); // Line chart
					
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar),languageCode)); //"Dollar"
				}  
				else if (isHcf_Dollar_Gl==3) {
					data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon,"",highUsageValues)); // bar chart

					data.setData(generateAllocationAndWeatherLineData(MaxTempvalues,allocationvalues, xVals,"")); // Line chart

					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon),languageCode)); //"gallon"
				}
				 
				
				water_usage_mpchart.setData(data);
				water_usage_mpchart.invalidate();
				
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDoubleTapToZoomEnabled(false);
				
				water_usage_mpchart.enableScroll();
				water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
		        water_usage_mpchart.animateY(2500);
		        water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				
				
				  //****On select Listener
		        water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						 water_usage_mpchart.invalidate();

						try {
							CompareValue(dailydata.get(e.getXIndex()).getTotalValue(), dailydata.get(e.getXIndex()).getAllocationValue());
							
							water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());


						} catch (Exception e1) {
							e1.printStackTrace();
						}
				        
				       
					}

					@Override
					public void onNothingSelected() {
						
					}
		        	
		        	
				});
				
				
				
				
				// Starts the usage text on the last day, with its allocation.
				CompareValue(dailydata.get(dailydata.size()-1).getTotalValue(), dailydata.get(dailydata.size()-1).getAllocationValue());
				
				
				
				if(maxvalue==0){
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode),1, 
							DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
 				}
				
				
				
				
			}else{
				// If data not available then check scenario.			
				tv_todayusgaevalue.setText("");
				Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode));
				// With no rows it falls back to the plain chart and then turns the switch off.
				waterusage_daily(dailydata);
				sw_weather_overlay.setChecked(false);

			}
			
		} catch (Exception e2) {
			System.out.println(e2.getMessage());
			// Any failure, including a null list, falls back to the plain daily chart, which
			// handles the empty case itself.
			waterusage_daily(dailydata);
		}
	
	}

	

	/**
	 * Plain daily chart; the allocation line is added for HCF and gallons only when the allocation
	 * feature is on.
	 */
	void waterusage_daily(final ArrayList<UsageDailydataset> dailydata) {

		try {
			tv_period_detail.setText("");
			tv_disclaimer.setText(Html.fromHtml(
			"<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode)+":</font> "+
					DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDaily",languageCode)));

			if(dailydata.size()>0) {
				if(isHcf_Dollar_Gl==1) {
					tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " HCF");
					tv_highest_today_detail.setText(dailydata.get(0).getHighest()+ " HCF");
				}
				if(isHcf_Dollar_Gl==2) {
					tv_hourly_average_detail.setText("$"+dailydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"+dailydata.get(0).getHighest());
				}
				if(isHcf_Dollar_Gl==3) {
					try{
						tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue(
								Float.parseFloat(dailydata.get(0).getAverage()) / 1000)+" K Gal");
						tv_highest_today_detail.setText(myValueFormatter.getFormattedValue(
								Float.parseFloat(dailydata.get(0).getHighest()) / 1000)+" K Gal");
					}catch (NumberFormatException e){
						e.printStackTrace();
					}
				}
			}else{
				tv_hourly_average_detail.setText("NA");
				tv_highest_today_detail.setText("NA");
			}
			li_chartlayout.removeAllViews();
			final CombinedChart water_usage_mpchart=new CombinedChart(getActivity());
			water_usage_mpchart.setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(water_usage_mpchart);
		
			// The period text joins the first and last reading dates around the translated "to"
			// label.
			if(dailydata.size()>0){
			tv_period_detail.setText(" "+dailydata.get(0).getDateOfReading()+ " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode) + " "+dailydata.get(dailydata.size()-1).getDateOfReading());
			
			
			List<Float> totalvalues=new ArrayList<Float>();
			for (int i = 0; i < dailydata.size(); i++) {
				if(!dailydata.get(i).getTotalValue().equalsIgnoreCase("")){
				totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
				}
			}
			
			// Throws when every total is blank; the catch clears the chart and shows the no-data
			// alert.
			float maxvalue=Collections.max(totalvalues);
			
			
			
			
			
			List<Float> floatArray=new ArrayList<Float>();
			
			for (int i = 0; i < dailydata.size(); i++) {
				
				Float f = totalvalues.get(i);
				floatArray.add(f != null ? f : Float.NaN);

			}

			List<String> highUsageValues=new ArrayList<>();
			for (int i = 0; i < dailydata.size(); i++) {
				highUsageValues.add(dailydata.get(i).getHighUsage());
			}


			water_usage_mpchart.setDrawValueAboveBar(true);

			water_usage_mpchart.setDescription("");
			water_usage_mpchart.setPinchZoom(false);
			water_usage_mpchart.setDrawGridBackground(false);
		  	water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
		  	
			Legend l = water_usage_mpchart.getLegend(); 
			l.setEnabled(false); 						
			
			
			YAxis rightAxis = water_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (maxvalue*1.1));
			rightAxis.setAxisMinValue(-20);
			rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
			rightAxis.setEnabled(false);
			
			YAxis leftAxis = water_usage_mpchart.getAxisLeft(); 
			leftAxis.setDrawGridLines(true);
			leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
			leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
			leftAxis.setAxisMinValue(0);
			leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
			
			XAxis xAxis = water_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setSpaceBetweenLabels(2);
			xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				
				
				
				ArrayList<String> xVals=new ArrayList<String>();
				for (int i = 0; i < dailydata.size(); i++) {
					
					String dayofmonth=dailydata.get(i).getDateOfReading();
					if(!dayofmonth.equalsIgnoreCase(""))
						dayofmonth=dayofmonth.substring(0, 5);
					xVals.add(i, ""+dayofmonth);
				}
				
				
				
				
				
				CombinedData data = new CombinedData(xVals); 
				List<Float> allocationvalues=new ArrayList<Float>();
				// Dollar mode skips allocation values, since it draws no allocation line.
				if(isHcf_Dollar_Gl!=2) {
				for (int i = 0; i < dailydata.size(); i++) {
					if(!dailydata.get(i).getAllocationValue().equalsIgnoreCase("")) {
						allocationvalues.add(Float.parseFloat(dailydata.get(i).getAllocationValue()));
					}else{
						allocationvalues.add(Float.valueOf(0));
					}
					System.out.println("allocationvalues : "+allocationvalues.get(i));

				}
				}


				if (isHcf_Dollar_Gl==1) {
					data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon,"",highUsageValues)); // bar chart  HCF
					// Allocation feature off means bars only.
					if(allocation){
					data.setData(generateAllocationLineData(allocationvalues,"")); // Line chart
					}
					
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF),languageCode)); //"HCF"
				}else if (isHcf_Dollar_Gl==2) {
					data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar,"",highUsageValues)); // bar chart $
					
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar),languageCode)); //"Dollar"
				}
				else if (isHcf_Dollar_Gl==3) {
					data.setData(generateBarData(floatArray, dailylowrangegallon,
							dailyhighrangegallon,"",highUsageValues)); // bar chart gallon

					if(allocation){
					data.setData(generateAllocationLineData(allocationvalues,"")); // Line chart
					}
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon),languageCode)); //"gallon"
				} 
				 
				 
				water_usage_mpchart.setData(data);
				
				water_usage_mpchart.invalidate();
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDoubleTapToZoomEnabled(false);

			   water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
		      water_usage_mpchart.animateY(2500);
		      water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);


			 
			  //****On select Listener
		    	water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						 water_usage_mpchart.invalidate();
						try {
							CompareValue(dailydata.get(e.getXIndex()).getTotalValue(), dailydata.get(e.getXIndex()).getAllocationValue());
							
							water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());


						} catch (Exception e1) {
							e1.printStackTrace();
						}
				       
					}

					@Override
					public void onNothingSelected() {
						
					}
		        	
		        	
				});
		    	
		    	
		    	
		    	
		    	CompareValue(dailydata.get(dailydata.size()-1).getTotalValue(), dailydata.get(dailydata.size()-1).getAllocationValue());
				
				// All-zero totals remove the chart and show the no-data-display alert.
				if(maxvalue==0){
					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode),1, 
							DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
				}
				
				
				
				
			}else{
				// If data not available then check scenario.
				tv_todayusgaevalue.setText("");
				li_chartlayout.removeAllViews();
				Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode));
			 
			}
			
		} catch (Exception e2) {
			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode));
		 
		}
	
	}

     /**
      * Monthly and two-monthly chart; the axis is sized to fit both usage and allocation, and
      * month labels go through setMonth for translation.
      */
     void waterusage_monthly(ArrayList<UsageMonthlydataset> monthlydata) {

		 try {
			 tv_period_detail.setText("");
			 tv_disclaimer.setText(Html.fromHtml(("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode))+":</font> "+DBNew.getLabelText("ML_Usage_Disclaimer_Water_AllocationMonthly",languageCode)));
			 // Statistics failures are caught here, so the chart below is still attempted.
			 try {

				 if (isHcf_Dollar_Gl == 1) {
					 tv_hourly_average_detail.setText(monthlydata.get(0).getAverage()+" HCF");
					 tv_highest_today_detail.setText(monthlydata.get(0).getHighest()+" HCF");
				 }
				 if (isHcf_Dollar_Gl == 2) {
					 tv_hourly_average_detail.setText("$"+monthlydata.get(0).getAverage());
					 tv_highest_today_detail.setText("$"+monthlydata.get(0).getHighest());
				 }
				 if (isHcf_Dollar_Gl == 3) {
					 try{
						 // Gallon values of 1000 or more are shown in thousands ("K Gal"), smaller
						 // ones as plain "Gal": 2500 becomes 2.5 K Gal while 800 stays 800 Gal.
						 if(Float.parseFloat(monthlydata.get(0).getAverage())>= 1000)
							 tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(monthlydata.get(0).getAverage()))/1000)+" K Gal");
						 else
							 tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(monthlydata.get(0).getAverage())))+" Gal");

						 if(Float.parseFloat(monthlydata.get(0).getHighest())>= 1000)
							 tv_highest_today_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(monthlydata.get(0).getHighest())/1000))+" K Gal");
						 else
							 tv_highest_today_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(monthlydata.get(0).getHighest())))+" Gal");
					 }
					 catch(NumberFormatException e){
						 e.printStackTrace();
					 }
				 }


			 }catch (Exception e){
				 e.printStackTrace();
			 }
			 li_chartlayout.removeAllViews();
			 final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
			 water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			 li_chartlayout.addView(water_usage_mpchart);

			 if (monthlydata.size() > 0) {
				// The period text joins the translated first and last month names with their
				// years.
				tv_period_detail.setText(" "+setMonth(monthlydata.get(0).getMonth())+" " + monthlydata.get(0).getYear()+" "
						+DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode)+" "+ setMonth(monthlydata.get(monthlydata.size() - 1).getMonth())+" "+  monthlydata.get(monthlydata.size() - 1).getYear());

				List<Float> totalvalues = new ArrayList<Float>();
				List<String> highUsageValues = new ArrayList<String>();

				int i;
				for (i = 0; i < monthlydata.size(); i++) {

					if (isHcf_Dollar_Gl == 3) {
						if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
							totalvalues.add(Float.parseFloat(monthlydata.get(i).getTotalValue()));

						}
					}
					else {
						if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
							totalvalues.add(Float.parseFloat(monthlydata.get(i).getTotalValue()));

						}
					}
				}
				// High-usage marks, one per month, choose each bar's colour in generateBarData.
				for (i = 0; i < monthlydata.size(); i++) {
					highUsageValues.add(monthlydata.get(i).getHighUsage());
				}


				List<Float> allocationvalues = new ArrayList<Float>();
				try {
					// Dollar mode skips allocations, so the axis range then comes from the totals
					// alone.
					if (isHcf_Dollar_Gl != 2) {
						for (i = 0; i < monthlydata.size(); i++) {
							if (!monthlydata.get(i).getAllocationValue().equalsIgnoreCase("")) {

								allocationvalues.add(Float.parseFloat(monthlydata.get(i).getAllocationValue()));
							} else {
								allocationvalues.add((float) 0);
							}
							System.out.println("allocationvalues : "+ String.valueOf(allocationvalues.get(i)));

						}
					}
				}catch (NumberFormatException e){
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}


				// Totals and allocations are combined so the axis also fits the allocation line: a
				// highest usage of 40 with an allocation of 60 gives an axis top of 66.
				ArrayList<Float> tempList = new ArrayList<Float>();
				tempList.addAll(totalvalues);
				tempList.addAll(allocationvalues);

				float maxvalue = (float) 0.0;
				// Throws when the combined list is empty; the outer catch then shows the no-data
				// alert.
				maxvalue = Collections.max(tempList);
				List<Float> floatArray = new ArrayList<Float>();
				for (i = 0; i < monthlydata.size(); i++) {
					// Blank totals become NaN at their own month, which generateBarData draws as a
					// -1 bar.
					Float value = monthlydata.get(i).getTotalValue().equalsIgnoreCase("") ? null : Float.valueOf(Float.parseFloat(monthlydata.get(i).getTotalValue()));
					floatArray.add((value != null ? value : Float.NaN));
				}


				water_usage_mpchart.setDrawValueAboveBar(true);
				water_usage_mpchart.setDescription("");
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDrawGridBackground(false);

				Legend l = water_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = water_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue*1.1));
				rightAxis.setAxisMinValue(-20);
				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				rightAxis.setEnabled(false);

				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

			YAxis leftAxis = water_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
			
			leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
			leftAxis.setAxisMinValue(0);
			
			
			leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
			
			leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));


			XAxis xAxis = water_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setSpaceBetweenLabels(2);
			
			xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
			
			xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				final ArrayList<String> xVals = new ArrayList<String>();
				for (i = 0; i < monthlydata.size(); i++) {
					try {
						// a month such as "1-2" is shown as a range of two month names
						if(monthlydata.get(i).getMonth().contains("-")) {
							// A month such as "Jan-Feb" is split at the dash and both parts go
							// through setMonth, giving the two translated names joined by " - ".
							xVals.add(i, setMonth(monthlydata.get(i).getMonth().substring(0, monthlydata.get(i).getMonth().indexOf("-"))) + " - " +
									setMonth(monthlydata.get(i).getMonth().substring(monthlydata.get(i).getMonth().indexOf("-") + 1,
											monthlydata.get(i).getMonth().length())));
						}else
							xVals.add(i, ""+setMonth(monthlydata.get(i).getMonth()));
					}catch (Exception e){
						e.printStackTrace();
					}
				}

				final CombinedData data = new CombinedData(xVals);

				// Left axis title and bar ranges follow the unit; HCF and gallons share the gallon
				// range pair.
				if (isHcf_Dollar_Gl == 1) {
					// normal hcf
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_Nrml_HCF),languageCode));
					data.setData(generateBarData(floatArray, monthlylowrangegallon,
							monthlyhighrangegallon, "", highUsageValues));
					if (allocation) {
						data.setData(generateAllocationLineData(
								allocationvalues, ""));
					}
				}

				else if (isHcf_Dollar_Gl == 2) {
					// dollar
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_Nrml_Dollar),languageCode));
					data.setData(generateBarData(floatArray, monthlylowrangedollar,
							monthlyhighrangedollar, "", highUsageValues));

				}

				else if (isHcf_Dollar_Gl == 3) {
					// gallon
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_Nrml_Galon),languageCode));
					data.setData(generateBarData(floatArray, monthlylowrangegallon,
							monthlyhighrangegallon, "", highUsageValues));
					if (allocation) {
						data.setData(generateAllocationLineData(
								allocationvalues, ""));
					}
				}


				
				water_usage_mpchart.setData(data);
				water_usage_mpchart.invalidate();
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDoubleTapToZoomEnabled(false);
				water_usage_mpchart.setVisibleXRange(0,getResources().getInteger(R.dimen.usagebarnumber));
			
				water_usage_mpchart.animateY(2500);
				water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						water_usage_mpchart.invalidate();
						try{
							CompareValue(monthlydata.get(e.getXIndex()).getTotalValue(),monthlydata.get(e.getXIndex()).getAllocationValue());
							water_usage_mpchart.setDrawBarShadow(true,e.getXIndex());
						}catch (Exception e1){
							e1.printStackTrace();
						}

					}

					@Override
					public void onNothingSelected() {

					}

				});
				// Starts the usage text on the last month; the tap listener then follows the
				// selected bar.
				CompareValue(monthlydata.get(monthlydata.size() - 1).getTotalValue(),monthlydata.get(monthlydata.size() - 1).getAllocationValue());
				// All-zero data removes the chart and shows the no-data-display alert.
				if (maxvalue == 0) {
				
				tv_todayusgaevalue.setText("");
				li_chartlayout.removeAllViews();
				GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
						DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
			}

		} else {
			
			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			 Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData),languageCode));
		}
		} catch (Exception e) {
			e.printStackTrace();
		
			 tv_todayusgaevalue.setText("");
			 li_chartlayout.removeAllViews();
			 Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData),languageCode));
		}

	}

     /**
      * Draws hourly usage from the cache when the hourly data is not flagged as updated and the
      * cache has rows, and otherwise loads the latest day from the network.
      */
     void check_hourly() {

         // The update flag key is looked up in the application object; true means the cache is out
         // of date.
         boolean isdataupdate = globalvariables.Isdataupdated("UWH");
         if (isdataupdate == false) {
             Cursor usagecursor = DBNew.getwaterusage_hourlyData(accountnumber, isHcf_Dollar_Gl);
             ArrayList<UsageHourlydataset> hourlydata = new ArrayList<UsageHourlydataset>();

             // Cache hit: the wait dialog is closed because no network load follows.
             if (usagecursor.getCount() > 0) {
                 progressdialog.cancel();
                 if (usagecursor.moveToFirst()) {
                     do {
                         UsageHourlydataset usagedataset = new UsageHourlydataset();

                         // Cache columns: 1 is the hour, 2 the reading date, 3 the unit value.
                         usagedataset.setDateOfReading(usagecursor.getString(2));
                         usagedataset.setHourly(usagecursor.getString(1));
                         usagedataset.setUnit(usagecursor.getString(3));
                         hourlydata.add(usagedataset);
                     } while (usagecursor.moveToNext());
                 }
                 usagecursor.close();
                 boolean weatherdata = false;

                 // Stops at the first row with a temperature; one is enough to offer the weather
                 // view.
                 if (hourlydata.size() > 0) {
                     for (int i = 0; i < hourlydata.size(); i++) {
                         if (hourlydata.get(i).getHigh_fahrenheit().toString() != null && !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                             weatherdata = true;
                             break;
                         }
                     }
                 }

                 // The weather switch is hidden when this status reads false. The weather variant
                 // needs weather values and the overlay switch turned on.
                 if (DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay") == false) {
                     // Hides only the switch container; the branches below still choose the chart
                     // from the data and the switch state.
                     rel_water_weather.setVisibility(View.GONE);
                 }
                     if (weatherdata == false) {
                         rel_water_weather.setVisibility(View.GONE);
                         waterusage_hourly(hourlydata);
					 } else if(!sw_weather_overlay.isChecked()){
						 waterusage_hourly(hourlydata);
					 }
					 else {
                         waterusage_weather_hourly(hourlydata);
                     }

             } else {
                 usagecursor.close();
                 // An empty cache falls back to the network with an empty date, which asks for the
                 // latest day.
                 if (globalvariables.haveNetworkConnection(getActivity())) {
                     loadhourlytask loadhrlytask = new loadhourlytask();
                     loadhrlytask.applicationContext = getActivity();
                     loadhrlytask.execute("");
                 } else {
                     progressdialog.cancel();
                     globalvariables.Networkalertmessage(getActivity());
                 }
             }

         } else {
             // An out-of-date cache always reloads from the network when a connection exists.
             if (globalvariables.haveNetworkConnection(getActivity())) {
                 loadhourlytask loadhourlytask = new loadhourlytask();
                 loadhourlytask.applicationContext = getActivity();
                 loadhourlytask.execute("");
             } else {
                 progressdialog.cancel();
                 globalvariables.Networkalertmessage(getActivity());
             }
         }
     }


     /**
      * Same cache-or-network choice as check_hourly, for the daily period.
      */
     void check_daily() {
         boolean isdataupdate = globalvariables.Isdataupdated("UWD");
         if (isdataupdate == false) {

             Cursor usagecursor = DBNew.getwaterusage_dailyData(accountnumber, isHcf_Dollar_Gl);
             ArrayList<UsageDailydataset> dailydata = new ArrayList<UsageDailydataset>();

             if (usagecursor.getCount() > 0) {
                 progressdialog.cancel();
                 if (usagecursor.moveToFirst()) {
                     do {
                         UsageDailydataset usagedataset = new UsageDailydataset();

                         // Cache columns: 1 is the reading date, 2 the total.
                         usagedataset.setDateOfReading(usagecursor.getString(1));
                         usagedataset.setTotalValue(usagecursor.getString(2));
                         dailydata.add(usagedataset);
                     } while (usagecursor.moveToNext());
                 }
                 usagecursor.close();

                 boolean weatherdata = false;
                 if (dailydata.size() > 0) {
                     for (int i = 0; i < dailydata.size(); i++) {
                         if (dailydata.get(i).getHigh_fahrenheit().toString() != null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                             weatherdata = true;
                             break;
                         }
                     }
                 }

                 if (DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay") == false) {
                     rel_water_weather.setVisibility(View.GONE);
                 }
                     if (weatherdata == false) {
                         rel_water_weather.setVisibility(View.GONE);
                         waterusage_daily(dailydata);
					 }else if(!sw_weather_overlay.isChecked()){
						 waterusage_daily(dailydata);

					 } else {
                         waterusage_weather_daily(dailydata);
                     }



             } else {
                 usagecursor.close();
                 if (globalvariables.haveNetworkConnection(getActivity())) {

                     loaddailytask loaddaytask = new loaddailytask();
                     loaddaytask.applicationContext = getActivity();
                     loaddaytask.execute("");
                 } else {
                     progressdialog.cancel();
                     globalvariables.Networkalertmessage(getActivity());
                 }

             }

         } else {

             if (globalvariables.haveNetworkConnection(getActivity())) {
                 loaddailytask loaddaytask = new loaddailytask();
                 loaddaytask.applicationContext = getActivity();
                 loaddaytask.execute("");
             } else {
                 progressdialog.cancel();
                 globalvariables.Networkalertmessage(getActivity());
             }

         }
     }

     /**
      * Cache-or-network choice for the monthly period; loadmonthlytask picks the two-month mode
      * when durationBtnSelected is 5.
      */
     void check_monthly() {
         boolean isdataupdate = globalvariables.Isdataupdated("UWM");
         // The month cache holds the monthly period only; the two-month period is always loaded.
         if (isdataupdate == false && durationBtnSelected == 3) {

             // The cache query is keyed by account and unit, so each unit has its own cached
             // months.
             Cursor usagecursor = DBNew.getwaterusage_monthlyData(accountnumber, isHcf_Dollar_Gl);
             ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();

             if (usagecursor.getCount() > 0) {
                 if (progressdialog != null)
                     progressdialog.cancel();
                 if (usagecursor.moveToFirst()) {
                     do {
                         UsageMonthlydataset usagedataset = new UsageMonthlydataset();

                         // Cache columns: 1 is the year, 2 the month, 3 the total.
                         usagedataset.setYear(usagecursor.getString(1));
                         usagedataset.setMonth(usagecursor.getString(2));
                         usagedataset.setTotalValue(usagecursor.getString(3));
                         // The cache keeps no allocation or high-usage mark.
                         usagedataset.setAllocationValue("");
                         usagedataset.setHighUsage("");

                         monthlydata.add(usagedataset);
                     } while (usagecursor.moveToNext());
                 }
                 usagecursor.close();
                 // Cached months draw at once; without allocation values the axis is sized from
                 // the totals.
                 waterusage_monthly(monthlydata);


             } else {
                 usagecursor.close();
                 if (globalvariables.haveNetworkConnection(getActivity())) {
                     loadmonthlytask loadmonthlytask = new loadmonthlytask();
                     loadmonthlytask.applicationContext = getActivity();
                     loadmonthlytask.execute();

                 } else {
                     if (progressdialog != null)
                         progressdialog.cancel();
                     globalvariables.Networkalertmessage(getActivity());
                 }

             }
         } else {
             // Also reached for the two-monthly period, which always loads from the network.
             if (globalvariables.haveNetworkConnection(getActivity())) {

                 loadmonthlytask loadmonthlytask = new loadmonthlytask();
                 loadmonthlytask.applicationContext = getActivity();
                 loadmonthlytask.execute();
             } else {
                 if (progressdialog != null)
                     progressdialog.cancel();
                 globalvariables.Networkalertmessage(getActivity());
             }
         }
     }

    /**
     * Bar label formatter for gallons: values of 1000 or more are shown in thousands with a "K".
     */
    public class MyValueFormatter1 implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter1() {
            mFormat = new DecimalFormat("#0.00");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Values of a thousand or more are shown in thousands with a "K" suffix
            StringBuffer finalValue = new StringBuffer();
            try {
                // 1500 gives "1.50K" and 999 gives "999.00".
                if (value >= 1000) {
                    finalValue.append(mFormat.format(value / 1000) + "K");
                } else {

                    finalValue.append("" + mFormat.format(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return finalValue.toString();

        }
    }

    /**
     * Cache-or-network choice for the season overview.
     */
    void check_seasonal() {

        boolean isdataupdate = globalvariables.Isdataupdated("UWS");
        if (!isdataupdate) {

            Cursor usagecursor = DBNew.getwaterusage_SeasonalData(accountnumber, isHcf_Dollar_Gl);
            ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();
            if (usagecursor.getCount() > 0) {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }

                if (usagecursor.moveToFirst()) {
                    do {
                        UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
                        // Cache columns: 1 is the season name, 2 the total.
                        usagedataset.setSeasonName(usagecursor.getString(1));
                        usagedataset.setTotalValue(usagecursor.getString(2));
                        seasoanldata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                usagecursor.close();
                waterusage_seasonal(seasoanldata);
            } else {
                usagecursor.close();
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadseasonaltask task = new loadseasonaltask();
                    task.applicationContext = getActivity();
                    // Season "0" asks for the overview; loadseasonaltask then draws it with
                    // waterusage_seasonal.
                    task.execute("0", "");
                } else {
                    if (progressdialog != null) {
                        progressdialog.cancel();
                    }
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } else {

            if (globalvariables.haveNetworkConnection(getActivity())) {

                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute("0", "");
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        }


    }

    /**
     * Both flag states load from the network with the season and year saved by the last seasonal
     * load; nothing is read from the cache.
     */
    void check_seasonalmonthly() {

        boolean isdataupdate = globalvariables.Isdataupdated("UWS");


        if (!isdataupdate) {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute(selectedseason, selectedyear);

            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        } else {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute(selectedseason, selectedyear);
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }

        }


    }

    // Encodes a bitmap as a Base64 PNG string
    public String BitMapToString(Bitmap bitmap) {
        // Encodes the bitmap as PNG, then as Base64 text, so the icon can be kept in a String
        // array.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into long output.
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * Accepts only "1" to "12" exactly; "01" or a month name gives an empty string.
     */
    private String getMonthAbbreviation(String month) {

        String monthname = "";

        if (month.equalsIgnoreCase("1")) {
            monthname = "Jan";
        } else if (month.equalsIgnoreCase("2")) {
            monthname = "Feb";
        } else if (month.equalsIgnoreCase("3")) {
            monthname = "Mar";
        } else if (month.equalsIgnoreCase("4")) {
            monthname = "Apr";
        } else if (month.equalsIgnoreCase("5")) {
            monthname = "May";
        } else if (month.equalsIgnoreCase("6")) {
            monthname = "Jun";
        } else if (month.equalsIgnoreCase("7")) {
            monthname = "Jul";
        } else if (month.equalsIgnoreCase("8")) {
            monthname = "Aug";
        } else if (month.equalsIgnoreCase("9")) {
            monthname = "Sep";
        } else if (month.equalsIgnoreCase("10")) {
            monthname = "Oct";
        } else if (month.equalsIgnoreCase("11")) {
            monthname = "Nov";
        } else if (month.equalsIgnoreCase("12")) {
            monthname = "Dec";
        }

        return monthname;
    }


    /**
     * Builds one bar per input value on the left axis, coloured by unit and high-usage mark; le1
     * and le2 are accepted but do not affect the bars.
     */
    private BarData generateBarData(List<Float> temp_array, double le1, double le2,String ylabel,List<String>temp_low_high) {
        // Colours are read again on every build, so colours that arrive after onCreateView are
        // still used.
        setColorDataset();
        List<Float> totalvalues = new ArrayList<Float>();

        // A colour that fails to parse leaves 0 in this array, which draws as fully transparent.
        int barColorArray[] = new int[temp_array.size()];
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

        // A Float's text is never empty, so every element is copied.
        for(int i=0;i<temp_array.size();i++){
            if(!temp_array.get(i).toString().equalsIgnoreCase("")){
                totalvalues.add(temp_array.get(i));
            }

        }

        water_usage_mpchart.getLegend().setEnabled(false);

        BarData d = new BarData();

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int index = 0; index < temp_array.size(); index++) {
            // Only positive values are plotted at their height; NaN, zero and negatives become -1
            // placeholders so each index keeps a bar.
            if (temp_array.get(index) > 0) {
                // Rounds to two decimals with US symbols; a positive value below 0.005, such as
                // 0.004, rounds to 0 and is then left out with no entry at its index.
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(index).toString())));
                if (usagevalue > 0) {
                    yVals1.add(new BarEntry(usagevalue, index));
                }
            } else {
                yVals1.add(new BarEntry(-1f, index));
            }

            // Dollar bars all use the allocation colour; other units use the high-usage marks.
            if (isHcf_Dollar_Gl == 2) {
                try {
                    barColorArray[index] = Color.parseColor(waterAllocationColor);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {

                try {
                    // Mark "2" is high usage; "1", any other text, and a missing or null mark list
                    // fall to the low-usage colour.
                    if (temp_low_high.get(index).equalsIgnoreCase("1")) {
                        barColorArray[index] = Color.parseColor(low_usage);
                    } else if(temp_low_high.get(index).equalsIgnoreCase("2")){
                        barColorArray[index] = Color.parseColor(high_usage);
                    }
                    else {
                        barColorArray[index] = Color.parseColor(low_usage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    barColorArray[index] = Color.parseColor(low_usage);
                }
            }


        }

        BarDataSet set = new BarDataSet(yVals1, "");

        // One colour per bar, in index order, so colours line up with the entries.
        set.setColors(barColorArray);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        // Bars take 40% of each slot, leaving 60% as gap.
        set.setBarSpacePercent(60);

        // Gallon bars get the "K" formatter; the other units use MyValueFormatter.
        if (isHcf_Dollar_Gl == 3) {
            set.setValueFormatter(new MyValueFormatter1());
        } else {
            set.setValueFormatter(new MyValueFormatter());
        }
        set.setValueTextSize(10f);

        d.addDataSet(set);

        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        return d;

    }

    /**
     * Builds the temperature line on the right axis, with one weather icon per point taken from
     * urltobitmap by index.
     */
    private LineData generateLineData(List<Float> temp_array) {
        List<Float> totalvalues = new ArrayList<Float>();
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

        for(int i=0;i<temp_array.size();i++){
                totalvalues.add(temp_array.get(i));
        }

        // A null temperature becomes NaN and is drawn as a -1 point.
        float totalvalues_for_chart[]= new float[totalvalues.size()];
        for(int i=0;i<temp_array.size();i++){
            Float tempval=totalvalues.get(i);
            totalvalues_for_chart[i]=(tempval != null ? tempval : Float.NaN);
        }

        water_usage_mpchart.getLegend().setEnabled(false);

        LineData d = new LineData();

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();



        for (int index = 0; index < totalvalues_for_chart.length; index++) {
            if(totalvalues_for_chart[index]>0) {
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(index).toString())));
                if (usagevalue > 0) {
                    Entry entry = new Entry(usagevalue, index);
                    try {
                        // A missing icon entry throws here; the catch prints it and the point is
                        // kept without an icon.
                        entry.setAnnotationIcon(urltobitmap[index]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    yVals1.add(entry);
                }
            }else{
                // -1 keeps the index in the line for non-positive temperatures.
                yVals1.add(new Entry(-1f, index));
            }




        }

        LineDataSet set = new LineDataSet(yVals1, "");
        set.setColor(Color.rgb(0, 0, 0));
        set.setLineWidth(1f);

        set.setAnnotationIcons(urltobitmap);

        set.setCircleColor(Color.rgb(100, 100, 255));
        set.setCircleSize(3f);

        set.setFillColor(Color.rgb(100, 100, 255));

        set.setDrawValues(true);
        set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

        // Uses the right axis, whose range the weather charts set from the highest temperature.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);

        d.addDataSet(set);

        return d;
    }

    /**
     * Highlights the daily button, resets the others (two-monthly included) and sets the daily
     * average label.
     */
    private void button_daily_selected() {
        btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_bimonthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_DailyAverage), languageCode));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
    }

    /**
     * Highlights monthly and resets the others; the two-monthly handler and
     * CallWaterWebServiceTask override it afterwards when two-monthly is chosen.
     */
    private void button_monthly_selected() {
        btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_bimonthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_MonthlyAverage), languageCode));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));


    }

    /**
     * Highlights hourly, resets the rest and sets the hourly average label.
     */
    private void button_hourly_selected() {
        btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_bimonthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_HourlyAverage), languageCode));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
    }


    /**
     * Highlights seasonal, resets the rest and sets the seasonal average label.
     */
    private void button_seasonal_selected() {
        btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_bimonthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));

        tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_SeasonalAverage), languageCode));

        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));

        btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
    }

    /**
     * Dollar is the left segment of the unit bar, HCF the middle and gallon the right; the filled
     * shape marks the selection.
     */
    private void button_dollar_selected() {
        btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
        btn_hcf_arrow.setBackgroundResource(R.drawable.middleblankshape);
        btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
        btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

    }

    /**
     * Fills the middle HCF segment and blanks the outer ones.
     */
    private void button_hcf_selected() {
        btn_hcf_arrow.setBackgroundResource(R.drawable.middlefilledshape);
        btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
        btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);

        btn_hcf_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

    }

    /**
     * Fills the right gallon segment and blanks the others.
     */
    private void button_gallon_selected() {
        btn_hcf_arrow.setBackgroundResource(R.drawable.middleblankshape);
        btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
        btn_gallon_arrow.setBackgroundResource(R.drawable.rightfilledshape);
        btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_gallon_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));

    }

    /**
     * Applies the feature switches: chooses a unit that is still enabled, hides disabled unit
     * buttons, removes disabled period buttons and makes two-monthly the period when it is
     * enabled.
     */
    private void setHideShow() {
        dollar = DBNew.getFeatureShowStatus("Water.$");
        hcf = DBNew.getFeatureShowStatus("Water.HCF");
        gallon = DBNew.getFeatureShowStatus("Water.GAL");
        hourly = DBNew.getFeatureShowStatus("Water.Hourly");
        daily = DBNew.getFeatureShowStatus("Water.Daily");
        monthly = DBNew.getFeatureShowStatus("Water.Monthly");
        seasonal = DBNew.getFeatureShowStatus("Water.Seasonal");
        biMonthly = DBNew.getFeatureShowStatus("Water.BiMonthly");
        // Counts disabled units; more than one disabled leaves at most one unit, so the unit bar
        // is hidden.
        int flagCounter = 0;

        // The allocation flag decides whether the daily and monthly charts draw allocation lines.
        if (DBNew.getFeatureShowStatus("Water.WaterAllocation")) {
            allocation = true;
        } else {
            allocation = false;
        }
        // Without dollar: HCF is chosen if enabled, otherwise gallons; with dollar and HCF both
        // off the later blocks fall back to mode 2.
        if (!dollar) {
            isHcf_Dollar_Gl = 1;
            btn_dollar_arrow.setVisibility(View.GONE);
            if (hcf && gallon) {
                button_hcf_selected();
                isHcf_Dollar_Gl = 1;
            } else if (!hcf && gallon) {
                button_gallon_selected();
                isHcf_Dollar_Gl = 3;
            } else if (!gallon && hcf) {
                button_hcf_selected();
                isHcf_Dollar_Gl = 1;
            }
            flagCounter++;
        }
        // Without HCF, dollar wins if enabled, otherwise gallons; if gallons is also off the mode
        // ends at 2.
        if (!hcf) {
            btn_hcf_arrow.setVisibility(View.GONE);
            if (dollar) {
                isHcf_Dollar_Gl = 2;
            } else {
                if (gallon && !dollar) {
                    button_gallon_selected();
                    isHcf_Dollar_Gl = 3;

                } else if (!gallon) {
                    isHcf_Dollar_Gl = 2;
                }
            }
            flagCounter++;
        }
        // Without gallons, dollar wins if enabled, otherwise HCF.
        if (!gallon) {
            btn_gallon_arrow.setVisibility(View.GONE);
            if (dollar) {
                isHcf_Dollar_Gl = 2;
            } else {
                if (hcf && !dollar) {
                    button_hcf_selected();
                    isHcf_Dollar_Gl = 1;

                } else if (!hcf) {
                    isHcf_Dollar_Gl = 2;
                }
            }
            flagCounter++;
        }
        // Example: dollar on with HCF and gallons off gives a count of 2, so the bar is hidden and
        // dollar stays the unit.
        if (flagCounter > 1) {
            ll_top_buttons.setVisibility(View.GONE);
        }
        // Disabled periods are removed from their parent rather than hidden, so later visibility
        // calls cannot show them again.
        if (!monthly) {
            ViewParent v = btn_monthly.getParent();
            ((ViewGroup) v).removeView(btn_monthly);
        }
        if (!hourly) {
            ViewParent v = btn_hourly.getParent();
            ((ViewGroup) v).removeView(btn_hourly);
        }
        if (!daily) {
            ViewParent v = btn_daily.getParent();
            ((ViewGroup) v).removeView(btn_daily);
        }
        if (!seasonal) {
            ViewParent v = btn_seasonal.getParent();
            ((ViewGroup) v).removeView(btn_seasonal);
        }
        // When two-monthly is enabled it becomes the starting period and the monthly-only usage
        // and projected boxes are hidden.
        if (!biMonthly) {
            ViewParent v = btn_bimonthly.getParent();
            ((ViewGroup) v).removeView(btn_bimonthly);
        } else {
            // Set here so CallWaterWebServiceTask loads the two-month data instead of the monthly
            // data.
            durationBtnSelected = 5;
            btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_bimonthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            li_usage.setVisibility(View.GONE);
            rel_projected_usage.setVisibility(View.GONE);
        }
        // Projected usage is shown only when its feature is on and the period is not two-monthly.
        if (DBNew.getFeatureShowStatus("ProjectUsage")) {
            if (durationBtnSelected != 5) {
                rel_projected_usage.setVisibility(View.VISIBLE);
            }
        } else {
            rel_projected_usage.setVisibility(View.GONE);
        }

    }

    /**
     * Turns the switch on and draws the weather chart for the daily or hourly period from the
     * stored lists; for other periods nothing changes.
     */
    public void voice_weather_commad_for_switchon() {
        if (durationBtnSelected == 2) {
            sw_weather_overlay.setChecked(true);
            waterusage_weather_daily(usagedailydata);
        }
        if (durationBtnSelected == 1) {
            sw_weather_overlay.setChecked(true);
            waterusage_weather_hourly(usagehourlydata);
        }
    }


    /**
     * Shows a message that must be closed with its OK button, since the dialog is not cancelable.
     */
    public void alertmessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        // The empty prefix turns a null message into the text "null" instead of failing.
        builder.setMessage("" + msg).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }

                );
        AlertDialog alert = builder.create();
        alert.show();
    }

	/*
	 * This method is used to set the language label text
	 */
	public String setMonth(String strmonth) {

		// Translates a month name: the first of Jan to Dec found anywhere in the text wins, so
		// "March" becomes the translated Mar label, and text without a match is returned
		// unchanged.
		try {
			
			if (strmonth.contains("Jan")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Jan), languageCode);
			}else if (strmonth.contains("Feb")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Feb), languageCode);
			}else if (strmonth.contains("Mar")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Mar), languageCode);
			}else if (strmonth.contains("Apr")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Apr), languageCode);
			}else if (strmonth.contains("May")){
				strmonth =  DBNew.getLabelText(getString(R.string.Compare_May), languageCode);
			}else if (strmonth.contains("Jun")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Jun), languageCode);
			}else if (strmonth.contains("Jul")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Jul), languageCode);
			}else if (strmonth.contains("Aug")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Aug), languageCode);
			}else if (strmonth.contains("Sep")){
				strmonth =  DBNew.getLabelText(getString(R.string.Compare_Sep), languageCode);
			}else if (strmonth.contains("Oct")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Oct), languageCode);
			}else if (strmonth.contains("Nov")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Nov), languageCode);
			}else if (strmonth.contains("Dec")){
				strmonth =  DBNew.getLabelText(getString(R.string.Compare_Dec), languageCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strmonth;
	}

	/**
	 * Date picker for the hourly and daily periods; the chosen date starts a network load for that
	 * day.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use yesterday's date as the default date in the picker
			final Calendar calenderview = Calendar.getInstance();
			// Moves the picker's start back one day, so it opens on yesterday.
			calenderview
					.setTimeInMillis(calenderview.getTimeInMillis()
							- TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);

			// Arms the flag so that only one onDateSet call per dialog starts a load.
			datesetflag = true;
			// The listener is this object, so onDateSet below receives the chosen date.
			final DatePickerDialog datepicker = new DatePickerDialog(
					Usage_Water_Fragment.this.getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year,
					month, day);

			DatePicker dp = datepicker.getDatePicker();
			try {
				// The earliest pickable moment is the first second of that day.
				calenderview.set(2011, Calendar.JANUARY, 1, 0, 0, 1);
				// 86400000 ms = 24 hours
				dp.setMinDate(calenderview.getTimeInMillis());
				// The latest pickable moment is 24 hours before now, matching the default of
				// yesterday.
				dp.setMaxDate(System.currentTimeMillis() - 86400000L);

			} catch (Exception e) {
			}

			// Hides the calendar view so only the date spinners are shown.
			dp.setCalendarViewShown(false);
			return datepicker;

		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
							  int dayOfMonth) {

			// Clears the flag before loading, so a second onDateSet call for the same dialog does
			// nothing.
			if (datesetflag) {
				datesetflag = false;
				int year = yr;
				int month = monthOfYear;
				int day = dayOfMonth;
				// Marks the result as a picked date, so the loaders skip the cache write.
				IsDateSelected = true;
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				Date date;
				try {
					// DatePicker months start at 0, so 1 is added: monthOfYear 2 and day 7 give
					// "3/7/<year>", which the round trip turns into "03/07/<year>".
					date = formatter.parse((month + 1) + "/" + day + "/" + year);
					String selectedfromdate = formatter.format(date);
					selecteddate = selectedfromdate;

					// Hourly and daily each load the chosen day; other periods ignore the pick.
					if (durationBtnSelected == 1) {
						System.out.println("DATA FOR HOURLY KWH");
						if (globalvariables.haveNetworkConnection(Usage_Water_Fragment.this.getActivity())) {
							loadhourlytask hrtsk = new loadhourlytask();
							hrtsk.applicationContext = Usage_Water_Fragment.this.getActivity();
							hrtsk.execute(selectedfromdate);
						} else {
							globalvariables.Networkalertmessage(Usage_Water_Fragment.this.getActivity());
						}

					} else if (durationBtnSelected == 2) {
						System.out.println("DATA FOR daily KWH");
						if (globalvariables.haveNetworkConnection(Usage_Water_Fragment.this.getActivity())) {
							loaddailytask dytsk = new loaddailytask();
							dytsk.applicationContext = Usage_Water_Fragment.this.getActivity();
							dytsk.execute(selectedfromdate);
						} else {
							globalvariables.Networkalertmessage(Usage_Water_Fragment.this.getActivity());
						}

					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Loads one day of hourly usage and its weather icons in the background, then draws it, stores
	 * it for the weather switch and caches it unless a date was picked.
	 */
	private class loadhourlytask extends
			AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageHourlydataset> hourlydata;

		@Override
		protected void onPreExecute() {
			try {
				// Opens a new wait dialog only when the shared one is not on screen, so
				// overlapping loads share one dialog.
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
				// An empty date asks for the latest day; the date picker passes MM/dd/yyyy.
				String dateselected = params[0];
				String currentstate = "";
				// Unit code sent to the service: W for mode 1, D for 2, G for 3.
				if (isHcf_Dollar_Gl == 1) {
					currentstate = "W";
				} else if (isHcf_Dollar_Gl == 2) {
					currentstate = "D";
				}else if (isHcf_Dollar_Gl == 3) {
					currentstate = "G";
				}

				// Mode "H" with the picked date, login token and selected meter; the result
				// replaces any earlier hourly list.
				hourlydata = WebServicesPost.loadWaterUsageHourly(accountnumber, currentstate, "H",
						dateselected, sharedpref.loadPreferences("logintoken"), "1",mStrSelectedMeterNumber);

				// One icon slot per hour, indexed like the rows; a row with no icon URL gets an
				// empty string.
				urltobitmap = new String[hourlydata.size()];
				try {
					for (int i = 0; i < hourlydata.size(); i++) {
						if (!hourlydata.get(i).getIcon_url().equalsIgnoreCase("")) {
							// Each icon is downloaded and encoded in the background, so the
							// drawing code on the UI thread only reads text.
							urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(hourlydata.get(i).getIcon_url()));

						} else {
							urltobitmap[i] = "";
						}
					}
				} catch (Exception e) {
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}

			// The result value is not read; onPostExecute works from the hourlydata field.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Closed before drawing; a chart method may show an alert of its own.
			progressdialog.cancel();

			try {
				// Shows the weather switch and the calendar icon; the check below can hide the
				// switch again.
				rel_water_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				// Keeps this list for the weather switch listener; the previous list is cleared
				// first.
				if (usagehourlydata == null) {
					usagehourlydata = hourlydata;
				} else {
					usagehourlydata.clear();
					usagehourlydata = hourlydata;
				}

				boolean weatherdata = false;
				if (hourlydata.size() > 0) {
					for (int i = 0; i < hourlydata.size(); i++) {
						if (null != hourlydata.get(i).getHigh_fahrenheit().toString() &&
								!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				// With the weather feature off, the switch is turned off and the plain chart is
				// drawn.
				if (!DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay")) {
					//hide weather overlay
					rel_water_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					waterusage_hourly(hourlydata);
				} else {
					if (!sw_weather_overlay.isChecked()) {
						waterusage_hourly(hourlydata);
					} else {
						waterusage_weather_hourly(hourlydata);
					}
				}
				// Picked dates are not written to the cache, so the cache keeps the latest day.
				if (!IsDateSelected){
					DBNew.addwaterhourlyTable(accountnumber, hourlydata, isHcf_Dollar_Gl);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A null list means the service call failed, so the chart is cleared and the
				// no-data alert shown.
				if (hourlydata == null) {
					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
				}
			}
		}
	}

	/**
	 * Daily counterpart of loadhourlytask: mode "D", the same icon handling, stored for the
	 * weather switch and cached unless a date was picked.
	 */
	private class loaddailytask extends
			AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageDailydataset> dailydata;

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
				if (isHcf_Dollar_Gl == 1) {
					currentstate = "W";
				} else if (isHcf_Dollar_Gl == 2) {
					currentstate = "D";
				}else if (isHcf_Dollar_Gl == 3) {
					currentstate = "G";
				}
				// Passes the picked date or "" for the latest period, and the selected meter.
				dailydata = WebServicesPost.loadWaterUsageDaily(
						accountnumber, currentstate, "D", dateselected, sharedpref.loadPreferences("logintoken"), "1",mStrSelectedMeterNumber);

				urltobitmap = new String[dailydata.size()];

				try {
					for (int i = 0; i < dailydata.size(); i++) {
						if (!dailydata.get(i).getIcon_url()
								.equalsIgnoreCase("")) {
							urltobitmap[i] = BitMapToString(WebServicesPost
									.URLToBitmap(dailydata.get(i).getIcon_url()));

						} else {
							urltobitmap[i] = "";
						}
					}
				} catch (Exception e) {
				}

			}

			catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();

			try {
				rel_water_weather.setVisibility(View.VISIBLE);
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
						if (null != dailydata.get(i).getHigh_fahrenheit().toString() &&
								!dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				if (!DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay")) {
					//hide weather overlay
					rel_water_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					waterusage_daily(dailydata);
				} else {
					if (!sw_weather_overlay.isChecked()) {
						waterusage_daily(dailydata);
					} else {
						waterusage_weather_daily(dailydata);
					}
				}
				// Picked dates do not overwrite the daily cache.
				if (!IsDateSelected){
					DBNew.addwaterdailyTable(accountnumber, dailydata, isHcf_Dollar_Gl);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (dailydata == null) {
					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
				}
			}

		}

	}

	/**
	 * Loads monthly or two-monthly usage for the current unit and meter, draws it, and caches only
	 * the monthly period.
	 */
	private class loadmonthlytask extends
			AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		ArrayList<UsageMonthlydataset> monthlydata;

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
				String mode = "";

				if (isHcf_Dollar_Gl == 1) {
					currentstate = "W";
				} else if (isHcf_Dollar_Gl == 2) {
					currentstate = "D";
				}else if (isHcf_Dollar_Gl == 3) {
					currentstate = "G";
				}

				// Mode "B" for the two-monthly period, "M" for monthly; other periods send an
				// empty mode.
				if (durationBtnSelected == 5) {
					mode = "B";
				} else if (durationBtnSelected == 3) {
					mode = "M";
				}

				// Runs in the background; a failure leaves monthlydata null and the drawing step
				// shows the no-data alert.
				monthlydata = WebServicesPost.loadWaterUsageMonthly(
						accountnumber, currentstate, mode, sharedpref.loadPreferences("logintoken"),mStrSelectedMeterNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				// Monthly charts have no weather overlay or date picker, so both controls are
				// hidden.
				rel_water_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				waterusage_monthly(monthlydata);
				// The monthly cache holds only mode "M" results, matching check_monthly's cache
				// read.
				if (!IsDateSelected && durationBtnSelected == 3){
					DBNew.addwatermonthlyTable(accountnumber, monthlydata, isHcf_Dollar_Gl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Loads the season overview (season "0") or one season broken into months, draws the matching
	 * view and caches the result.
	 */
	private class loadseasonaltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		String seasonselected = "";
		String yearSelected = "";
		ArrayList<UsageSeasonaldataset> seasonaldata;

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
				// The first parameter is the season, with "0" for the overview; the second is the
				// year.
				seasonselected = params[0];
				yearSelected = params[1];

				String currentstate = "";
				if (isHcf_Dollar_Gl == 1) {
					currentstate = "W";
				} else if (isHcf_Dollar_Gl == 2) {
					currentstate = "D";
				} else if (isHcf_Dollar_Gl == 3) {
					currentstate = "G";
				}

				seasonaldata = WebServicesPost.loadWaterUsageSeasonal(accountnumber, currentstate, "S",
						sharedpref.loadPreferences("logintoken"), seasonselected, yearSelected,mStrSelectedMeterNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				rel_water_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				// Saved so that a unit change on the month breakdown can reload the same season.
				selectedseason = seasonselected;
				selectedyear = yearSelected;
				// "0" draws the season overview; any other season draws the month breakdown, which
				// also sets the period to 32.
				if (seasonselected.equalsIgnoreCase("0")) {
					waterusage_seasonal(seasonaldata);
				} else {
					waterusage_seasonalmonthly(seasonaldata);
				}

				// Both overview and month breakdown results are written to the seasonal cache.
				DBNew.addwaterseasonalTable(accountnumber, seasonaldata, isHcf_Dollar_Gl);
			} catch (Exception e) {
			}

		}

	}



    /**
     * Loads the dashboard text and usage ranges, then fills the charges text and range fields and
     * starts the chart for the current period, falling back to another enabled period when monthly
     * is off.
     */
    private class CallWaterWebServiceTask extends
            AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {

                // Opens a new wait dialog without checking for one already on screen.
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait),
                                languageCode));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // The range list is cleared so ranges from an earlier meter are not mixed in.
                if (!usagerangedata.isEmpty()) {
                    usagerangedata.clear();
                }
                waterusagetentativestring = WebServicesPost
                        .loadusagesdashboarddetail(accountnumber,
                                sharedpref.loadPreferences("logintoken"));

                // When the hourly update flag is set, ranges come fresh from the service and
                // replace the cached ones.
                boolean isdataupdate = globalvariables.Isdataupdated("UWH");
                if (isdataupdate == true) {
                    usagerangedata = WebServicesPost
                            .loadWaterUsagerange(accountnumber);
                    DBNew.updaterangeTable("water", usagerangedata,
                            accountnumber);
                } else {
                    Cursor rangecursor = DBNew.getrangeData("water",
                            accountnumber);
                    // An empty range cache is filled from the service with an insert instead of an
                    // update.
                    if (rangecursor.getCount() <= 0) {
                        usagerangedata = WebServicesPost
                                .loadWaterUsagerange(accountnumber);
                        DBNew.addrangeTable("water", usagerangedata,
                                accountnumber);
                    } else {
                        if (rangecursor.moveToFirst()) {
                            do {
                                UsagesRangeDataset rangedata = new UsagesRangeDataset();
                                // Cache columns: 2 is the range mode, 3 the type, 4 the low limit
                                // and 5 the high limit; blank limits become 0.0.
                                rangedata
                                        .setRangeMode(rangecursor.getString(2));
                                rangedata.setType(rangecursor.getString(3));
                                if (!rangecursor.getString(4).equalsIgnoreCase(
                                        "")) {
                                    rangedata.setLowRange(Double
                                            .parseDouble(rangecursor
                                                    .getString(4)));
                                } else {
                                    rangedata.setLowRange(0.0);
                                }
                                if (!rangecursor.getString(5).equalsIgnoreCase(
                                        "")) {
                                    rangedata.setHighRange(Double
                                            .parseDouble(rangecursor
                                                    .getString(5)));
                                } else {
                                    rangedata.setHighRange(0.0);
                                }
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
            if (progressdialog != null) {
                progressdialog.cancel();
            }

            try {
                // Meter flags are known by now, so the hourly and daily buttons can be shown or
                // hidden before any chart is drawn.
                showAndHideBottomButton();

                UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
                dashboardhandler.setParserObjIntoObj(waterusagetentativestring);
                // Parses the dashboard text; every row overwrites the charges text, so the last
                // row is what shows.
                usagesdashboarddata = dashboardhandler.fetchwaterList();

                if (usagesdashboarddata.size() > 0)
                {
                    try
                    {
                        for (int i = 0; i < usagesdashboarddata.size(); i++)
                        {
                            if (isHcf_Dollar_Gl == 2)
                            {
                                tv_current_charges_detail
                                        .setText("$"
                                                + usagesdashboarddata.get(i)
                                                .getWaterExpectedUsage().toString());
                            }
                            else if (isHcf_Dollar_Gl == 1)
                            {
                                tv_current_charges_detail.setText(usagesdashboarddata.get(i).getWaterunitexpectedusage().toString()
                                        + " HCF");
                            }
                            else if (isHcf_Dollar_Gl == 3)
                            {
                                // convert HCF to KGal
                                DecimalFormat noFormat = new DecimalFormat(
                                        "#0.00");
                                // Gallons use the HCF figure scaled to thousands of gallons: "20"
                                // gives 20 / 1000 * 748 = 14.96, shown as "14.96 K Gal".
                                Double ftvalue = Double.parseDouble(usagesdashboarddata.get(i).getWaterunitexpectedusage()) / 1000 * 748;
                                String finalvalue = noFormat.format(ftvalue);
                                tv_current_charges_detail
                                        .setText(finalvalue + " K Gal");
                            }

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                // Each range row fills one low and high pair by mode letter and type; rows
                // matching no pair are ignored and a later duplicate wins.
                for (int i = 0; i < usagerangedata.size(); i++) {
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("W")) {
                        // The hourly gallon pair is matched with type "W", while the other periods
                        // match type "G".
                        hourlylowrangegallon = usagerangedata.get(i)
                                .getLowRange();
                        hourlyhighrangegallon = usagerangedata.get(i)
                                .getHighRange();
                    }
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        hourlylowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        hourlyhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("D")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("G")) {
                        dailylowrangegallon = usagerangedata.get(i)
                                .getLowRange();
                        dailyhighrangegallon = usagerangedata.get(i)
                                .getHighRange();
                    }
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("D")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        dailylowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        dailyhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("M")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("G")) {
                        monthlylowrangegallon = usagerangedata.get(i)
                                .getLowRange();
                        monthlyhighrangegallon = usagerangedata.get(i)
                                .getHighRange();
                    }
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("M")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        monthlylowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        monthlyhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("S")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("G")) {
                        seasonallowrangegallon = usagerangedata.get(i)
                                .getLowRange();
                        seasonalhighrangegallon = usagerangedata.get(i)
                                .getHighRange();
                    }
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("S")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        seasonallowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        seasonalhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }

                }

                // Monthly or two-monthly with one of them enabled: the buttons are styled for the
                // chosen one and check_monthly loads it.
                if ((durationBtnSelected == 3 || durationBtnSelected == 5)
                        && (monthly || biMonthly))
                {
                    if(durationBtnSelected == 3)
                    {
                        // Monthly shows the usage box, and shows projected usage when its feature
                        // is on.
                        button_monthly_selected();
                        li_usage.setVisibility(View.VISIBLE);
                        if(DBNew.getFeatureShowStatus("ProjectUsage"))
                            rel_projected_usage.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Two-monthly keeps its own button highlighted and hides the usage and
                        // projected boxes.
                        btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_bimonthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
                        li_usage.setVisibility(View.GONE);
                        rel_projected_usage.setVisibility(View.GONE);
                    }
                    check_monthly();
                }
                else if (durationBtnSelected == 3 && !monthly && daily)
                {
                    // Monthly is off: falls back to daily when daily is enabled, then to hourly,
                    // then to seasonal.
                    button_daily_selected();
                    durationBtnSelected = 2;
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    check_daily();
                }
                else if (durationBtnSelected == 3 && !monthly && !daily && hourly) {
                    button_hourly_selected();
                    durationBtnSelected = 1;
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    check_hourly();
                } else if (durationBtnSelected == 3 && !monthly && !daily && !hourly && seasonal) {
                    button_seasonal_selected();
                    durationBtnSelected = 4;
                    tv_calender_icon.setVisibility(View.GONE);
                    check_seasonal();
                }
            } catch (Exception e) {

                // Any failure here only closes the wait dialog, leaving the chart area unchanged.
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
            }
        }

    }

    /**
     * Loads the account's water meters, builds the "All" plus meter list for the meter dialog,
     * sets the AMI and decimal flags, and then starts CallWaterWebServiceTask.
     */
    private class MultiMeterTask extends AsyncTask<String, Integer, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The wait dialog opened here stays open until onPostExecute dismisses it.
                progressdialog = ProgressDialog
                        .show(getActivity(),
                                null,
                                DBNew.getLabelText(getString(R.string.Common_Please_Wait),
                                        languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(String... strings) {

            String response = "";
            // getting the multi meter result from the webservice
            try {
                // The account is read again from preferences inside the task, separate from the
                // field set in onCreateView.
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String loginToken = sharedpref.loadPreferences("logintoken");
                // "W" asks for water meters; a failure leaves an empty response, which still goes
                // through onPostExecute.
                response = WebServicesPost.getMultiMeterResult(accountnumber, loginToken, "W");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;


        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // The empty string from a failed call is not null, so it still goes through parsing;
            // the JSON error is swallowed and the list keeps only the "All" row.
            if (result != null) {
                try {
                    progressdialog.dismiss();
                    // The synthetic "All" row goes first, so dialog position 0 means all meters.
                    UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
                    objAll.setMeterNumber(DBNew.getLabelText(getString(R.string.Usage_All),
                            languageCode));
                    objAll.setAmi(false);
                    objAll.setStatus("0");
                    objAll.setMeterTye("");
                    arrListMultiMeter.add(0, objAll);

                    try {
                        new DataEncryptDecrypt();
                        JSONObject jObject = new JSONObject(result);
                        // The result field holds JSON as text, so it is parsed a second time
                        // below.
                        String wholeresult = jObject.optString("GetMultiMeterMobResult");
                        if (wholeresult != null) {
                            try {
                                System.out.println("wholeresult : " + wholeresult);
                                System.out.println("decrypted result : " + wholeresult);
                            } catch (Throwable e2) {
                                e2.printStackTrace();
                            }

                            jObject = new JSONObject(wholeresult);

                            // getJSONArray throws when the key is missing; the catch then skips
                            // the rest of the parse.
                            JSONArray jsonArray = jObject
                                    .getJSONArray("MeterDetails");

                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    UsageMultiMeterDataset obj = new UsageMultiMeterDataset();

                                    // Each meter records its AMI flag; one AMI meter sets isAmi
                                    // and one non-AMI meter sets isNonAmi, and both can end up
                                    // true.
                                    obj.setAmi(jsonObj.optBoolean("IsAMI"));
                                    obj.setMeterNumber(jsonObj.optString("MeterNumber"));
                                    obj.setMeterTye(jsonObj.optString("MeterType"));
                                    obj.setStatus(jsonObj.optString("Status"));

                                    arrListMultiMeter.add(obj);

                                    if (jsonObj.optBoolean("IsAMI")) {
                                        isAmi = true;
                                    }

                                    if (!jsonObj.optBoolean("IsAMI")) {
                                        isNonAmi = true;
                                    }
                                }
                            }

                            // The decimal flag comes from this second array and is later passed to
                            // each left axis formatter.
                            JSONArray jsonArray1 = jObject
                                    .getJSONArray("MeterCheckIsAMI");

                            if (jsonArray1 != null) {

                                // When several entries are present, the last one wins.
                                if (jsonArray1.length() > 0) {
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        JSONObject jsonObj1 = jsonArray1.getJSONObject(i);
                                        isDecimal = jsonObj1.optBoolean("IsDecimal");
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Names are built after parsing, so a failed parse still leaves the "All"
                    // entry in the dialog.
                    multiMeterName = new String[arrListMultiMeter.size()];
                    try {
                        for (int i = 0; i < arrListMultiMeter.size(); i++) {
                            multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The dashboard and chart load starts only after the meter flags are set,
                    // because showAndHideBottomButton reads them.
                    callWaterAsynkTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
}
