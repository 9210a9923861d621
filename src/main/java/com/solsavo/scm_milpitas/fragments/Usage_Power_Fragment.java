package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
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
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;

public class Usage_Power_Fragment extends Fragment{
    private ColorHandler commonSingleton;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * instance within the process.
     */
    static public boolean datesetflag = false;
    LinearLayout ll_usage;

    LinearLayout ll_top_buttons;
    SwitchButton sw_weather_overlay;
    SwitchButton sw_netusage_overlay;


    VerticalTextView tv_yaxistitle;

    LinearLayout li_chartlayout, ll_button_lower,ll_chart_extras;
    RelativeLayout cv_usage , cv_usagestats , cv_usagedetails;
    LinearLayout rel_projected_usage;
    RelativeLayout rl_netusage;
    RelativeLayout rel_summarylayout, rel_power_weather;
    private String [] multiMeterName;

    TextView iv_projected_info,iv_projected_info_current, tv_disclaimer ,tv_todayusgaetitle,tv_highest_today_detail,tv_hourly_average_detail,tv_highest_today;
    Button tv_todayusgaevalue;
    private ScrollView scroll;
    private LinearLayout scrollCompanion;

    public TextView tv_currentusagevalue,tv_average_type;
    public Button tv_current_charges_detail;
    public TextView tv_estimatedusagevalue,tv_period;


    public Button btn_dollar_arrow;
    public Button btn_kWh_arrow;


    public TextView btn_15mins, btn_hourly, btn_daily, btn_monthly, btn_seasonal;
    public TextView tv_modulename;


    String [] urltobitmap;
    int height;
    public TextView tv_period_detail;

    public TextView tv_calender_icon;

    LinearLayout usagelegendlayout;
    private CombinedChart power_usage_mpchart;
    ProgressDialog progressdialog;
    String selectedyear = "", selectedseason = "";
    /**
     * Boxed Boolean values: if any of them is ever set to null, using it as a condition throws a
     * NullPointerException on unboxing.
     */
    Boolean isKwhVisible = true, isDollarVisible = true, isFifteenMinVisible = true, isHourlyVisible = true, isDailyVisible = true,
            isMonthlyVisible = true, isSeasonalVisible = true, IsWeatherActive = false;

    /**
     * The leading space lets this be appended straight after a number without a separate
     * separator.
     */
    final String kWh = " KWh";

    double[] floatArray1, floatArray2, floatArray3;

    /**
     * These datasets start as null rather than empty, so any use before they are loaded needs a
     * null check before size() or iteration.
     */
    ArrayList<UsageMinutesdataset> usageminutedata = null;

    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    ArrayList<UsageSeasonaldataset> seasonaldata = null;
    ArrayList<NetUsagesHourlydataset> netusagehourlydata = null;
    ArrayList<NetUsagesDailydataset> netusagedailydata = null;
    ArrayList<UsageMonthlydataset> monthlydata = null;
    ArrayList<NetUsagesMonthlydataset> netmonthlydata = null;
    int isKwhOrDoller = 1, durationBtnSelected = 1;

    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String accountnumber = "";
    String viewtype = "";
    /**
     * Every range starts at 0, so low and high are equal until real values are stored.
     */
    double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0;
    double hourlyhighrangekwh = 0, dailyhighrangekwh = 0, monthlyhighrangekwh = 0;
    double seasonallowrangedollar = 0, seasonalhighrangedollar = 0;
    double seasonallowrangekwh = 0, seasonalhighrangekwh = 0;
    double hourlylowrangedollar = 0, dailylowrangedollar = 0, monthlylowrangedollar = 0;
    double hourlyhighrangedollar = 0, dailyhighrangedollar = 0, monthlyhighrangedollar = 0;
    int opencount = 0;
    boolean isNetUsage = false;

    /**
     * These lists start empty rather than null, unlike the datasets above, so they can be iterated
     * before anything is loaded.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<>();
    ArrayList <UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<>();
    String powerusagetentativestring = "";

    String selecteddate = "";

    DBHelper DBNew = null;

    boolean IsDateSelected = false;
    private String mStrSelectedMeterNumber = "";
    private Boolean isMeterAmi = false;
    private Boolean isAmi = false, isNonAmi = false;

    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();

    // Colour codes for the usage levels
    private String low_usage = "#000000";
    /**
     * All four start with the same value, so usage levels cannot be told apart by colour until
     * they are reassigned.
     */
    private String high_usage = "#000000";
    private String medium_usage = "#000000";
    private String netgeneration_usage = "#000000";
    Boolean isDecimal = false;

    String languageCode;

    /**
     * Static like datesetflag, so every instance reads and writes the same position, starting at
     * 0.
     */
    private  static int position = 0;

}
