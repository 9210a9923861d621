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
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter2;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;

/**
 * Holds the state of the water usage screen. Every value below is its starting value until other
 * code assigns it.
 */
public class Usage_Water_Fragment extends Fragment {
    public TextView btn_daily,btn_hourly,btn_seasonal,btn_monthly,btn_bimonthly,tv_current_charges_detail;
    TextView tv_water_allocation_detail,
            tv_highest_today_detail,tv_period_detail,tv_hourly_average_detail,tv_highest_today;
    public Button btn_hcf_arrow,btn_dollar_arrow,btn_gallon_arrow;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * instance within the process.
     */
    public static boolean datesetflag=false;
    /**
     * Also static and shared across instances; it starts at 0.
     */
    private static int position=0;
    /**
     * These boxed Booleans all start true, so unboxing them cannot throw until something assigns
     * null.
     */
    Boolean hcf=true,dollar=true,gallon=true,hourly=true,daily=true
            ,monthly=true,seasonal=true,biMonthly=true;
    String selectedseason = "";
    String selectedyear = "";

    /**
     * Both lists start null rather than empty, so code must check for null before iterating them.
     */
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    String waterusagetentativestring = "";
    int isHcf_Dollar_Gl = 1;
    int durationBtnSelected = 1;
    String viewtype = "";


    RelativeLayout cv_usage;
    RelativeLayout cv_usagedetails,rel_summarylayout;
    RelativeLayout cv_usagestats;

    //new views for ui
    TextView tv_todayusgaetitle,tv_todayusgaevalue,tv_estimatedusagevalue,tv_currentusagevalue,tv_disclaimer,tv_modulename,tv_average_type;
    LinearLayout li_usage,ll_chart_extras,li_chartlayout;
    RelativeLayout li_buttonslayout;
    LinearLayout ll_water_allocation;
    private ScrollView scroll;
    private LinearLayout scrollCompanion;

    LinearLayout ll_top_buttons;
    TextView iv_projected_info;
    TextView iv_projected_info_current;
    VerticalTextView tv_yaxistitle;
    public TextView tv_calender_icon;
    public SwitchButton sw_weather_overlay;

    private CombinedChart water_usage_mpchart;
    private ColorHandler commonSingleton;
    GlobalAccess globalvariables;
    MyValueFormatter2 myValueFormatter;
    SharedprefStorage sharedpref;

    String languageCode;
    LinearLayout rel_projected_usage;
    RelativeLayout rel_water_weather;
    private String[] multiMeterName;

    private Boolean isAmi = false,isNonAmi =false;
    private Boolean allocation=true;

    DBHelper DBNew=null;

    LinearLayout usagelegendlayout;

    String accountnumber = "";
    String custid = "";

    //ranges
    double hourlylowrangekwh=0.0f,dailylowrangegallon=0.0f,monthlylowrangegallon=0.0f,seasonallowrangegallon=0.0f;
    double hourlyhighrangekwh=0.0f,dailyhighrangegallon=0.0f,monthlyhighrangegallon=0.0f,seasonalhighrangegallon=0.0f;

    double hourlylowrangedollar=0.0f,dailylowrangedollar=0.0f,monthlylowrangedollar=0.0f,seasonallowrangedollar=0.0f;
    double hourlyhighrangedollar=0.0f,dailyhighrangedollar=0.0f,monthlyhighrangedollar=0.0f,seasonalhighrangedollar=0.0f;

    /**
     * These lists start empty, not null, so they can be iterated or cleared at once.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<>();
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<>();

    boolean IsDateSelected = false;
    String selecteddate="";
    private String mStrSelectedMeterNumber = "";
    private Boolean isMeterAmi=false;
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();
    Boolean isDecimal = false;

    double[] floatArray1,floatArray2,floatArray3;
    String[] urltobitmap;
    ProgressDialog progressdialog;


    /**
     * These strings start null, unlike the empty-string fields above, so code must check for null
     * before using them.
     */
    private String low_usage = null, high_usage = null, medium_usage = null;
    private String waterAllocationColor=null;
    
}
