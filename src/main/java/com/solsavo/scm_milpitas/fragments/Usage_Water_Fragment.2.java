package com.solsavo.scm_milpitas.fragments;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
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
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter2;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.text.DecimalFormat;
import java.util.ArrayList;

/*
 * Water usage screen: inflates the layout, binds the views, and wires up
 * the duration, unit and chart-overlay controls.
 */
public class Usage_Water_Fragment extends Fragment {

    LinearLayout li_chartlayout;
    private CombinedChart water_usage_mpchart;
    public TextView btn_bimonthly, btn_hourly, btn_daily, btn_monthly, btn_seasonal, tv_calender_icon, tv_current_charges_detail;
    public Button btn_gallon_arrow, btn_hcf_arrow, btn_dollar_arrow;
    LinearLayout rel_projected_usage, ll_water_allocation, ll_chart_extras, ll_top_buttons;
    public SwitchButton sw_weather_overlay;
    SharedprefStorage sharedpref;
    TextView tv_modulename, tv_period_detail,tv_average_type,tv_highest_today;
    RelativeLayout li_buttonslayout, rel_summarylayout, rel_water_weather;
    RelativeLayout cv_usagestats, cv_usagedetails, cv_usage;
    private LinearLayout scrollCompanion;
    private ScrollView scroll;
    LinearLayout li_usage, usagelegendlayout;
    GlobalAccess globalvariables;
    TextView tv_todayusgaevalue, tv_todayusgaetitle, tv_disclaimer, tv_water_allocation_detail, tv_hourly_average_detail, tv_highest_today_detail;
    VerticalTextView tv_yaxistitle;
    private ColorHandler commonSingleton;
    TextView iv_projected_info, iv_projected_info_current ;


    Boolean hcf = true;
    Boolean dollar = true;
    Boolean gallon = true;
    private static int position = 0;
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    int isHcf_Dollar_Gl = 1, durationBtnSelected = 1;
    String languageCode, viewtype = "";
    DBHelper DBNew = null;
    MyValueFormatter2 myValueFormatter;
    String accountnumber = "", custid = "";
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();

    boolean IsDateSelected = false;
    String selecteddate = "";

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_waterusage,
                container, false);
        try {
            // The application object must be a GlobalAccess instance. It is used again at the end
            // to process the whole view tree.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();

            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);


        } catch (Exception e) {
            e.printStackTrace();
        }



        // ColorHandler is a process-wide singleton. Chart colours are requested asynchronously
        // only when its cached list fails validation.
        commonSingleton = ColorHandler.getInstance();
        if (!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet())) {
            commonSingleton.getChartColorAsync(getActivity());
        }

        setColorDataset();

        myValueFormatter = new MyValueFormatter2();
        try {

            li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);

            usagelegendlayout = (LinearLayout) rootView.findViewById(R.id.usagelegendlayout);

            water_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.water_usage_mpchart);

            // Double-tap zoom is turned off so that taps on the chart are not taken as zoom
            // gestures.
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

            // The module title lives in the host activity's layout, not in this fragment's view,
            // so it is looked up through getActivity().
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_period_detail = (TextView) rootView.findViewById(R.id.tv_period_detail);


            tv_todayusgaevalue = (TextView) rootView.findViewById(R.id.tv_todayusgaevalue);
            tv_todayusgaetitle = (TextView) rootView.findViewById(R.id.tv_todayusgaetitle);

            tv_calender_icon = (TextView) rootView.findViewById(R.id.tv_calender_icon);

            tv_current_charges_detail = (TextView) rootView.findViewById(R.id.tv_current_charges_detail);
            tv_average_type = (TextView) rootView.findViewById(R.id.tv_average_type);
            tv_highest_today = (TextView) rootView.findViewById(R.id.tv_highest_today);
            // The layout element is a Button. That works because Button extends TextView.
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
            // The disclaimer shows only when the "Usage.Disclaimer" feature is enabled. Any
            // failure here leaves it as the layout declared it.
            if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {
                tv_disclaimer.setVisibility(View.VISIBLE);
            } else {
                tv_disclaimer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // position is static and shared by every instance of this fragment, so it is reset on
            // each view creation.
            position = 0;
            // The initial state is dollar unit and monthly duration. The code is set to 2 after
            // the button styling call, so a reload inside that call sees the old value.
            button_dollar_selected();
            isHcf_Dollar_Gl = 2;
            // Set to 3 before button_monthly_selected() runs further down, so a later tap on
            // Monthly is ignored by its guard.
            durationBtnSelected = 3;
            // Unchecking the switch here happens before its listener is attached below, so it
            // cannot trigger a chart redraw during setup.
            sw_weather_overlay.setChecked(false);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            // Account, customer id and landscape view type must be loaded before setHideShow() and
            // the async load below, which run after this block.
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            custid = sharedpref.loadPreferences(Constant.CUSTID);
            viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);

            button_monthly_selected();
            selecteddate = "";

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setHideShow();
            callMultiMeterAsynkTask();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            sw_weather_overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        // Only hourly (1) and daily (2) have a weather overlay. Toggling under any
                        // other duration changes nothing. Data not yet loaded arrives here as null
                        // and is caught.
                        if (isChecked) {
                            if (durationBtnSelected == 2) {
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


        btn_hourly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "highest" label is refreshed even when hourly is already selected, because
                // it sits outside the guard.
                tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisDay), languageCode));

                try {
                    IsDateSelected = false;
                    // The guard keeps a repeated tap on the active duration from reloading the
                    // data.
                    if (durationBtnSelected != 1) {
                        durationBtnSelected = 1;
                        button_hourly_selected();
                        // The calendar icon is shown only for hourly and daily. Its visibility
                        // also controls whether tapping the period text opens the picker.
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
        btn_monthly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisYear), languageCode));

                    IsDateSelected = false;
                    if (durationBtnSelected != 3) {
                        durationBtnSelected = 3;
                        button_monthly_selected();
                        // Monthly hides the calendar icon, which also turns off the picker on the
                        // period text.
                        tv_calender_icon.setVisibility(View.GONE);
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
                alertmessage(DBNew.getLabelText(getString(R.string.Usage_SoFarThisMonth), languageCode));
            }
        });
        btn_seasonal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_HighestThisSeason), languageCode));

                try {
                    // The icon is hidden even when seasonal is already selected, because this call
                    // sits before the guard.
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

        btn_hcf_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    IsDateSelected = false;
                    try {
                        // Each pass overwrites the text, so only the last entry's HCF value
                        // remains. An empty list leaves the label as it was.
                        for (int i = 0; i < usagesdashboarddata.size(); i++) {
                            tv_current_charges_detail.setText(usagesdashboarddata.get(i).getWaterunitexpectedusage().toString() + " HCF");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unit codes are 1 = HCF, 2 = dollar, 3 = gallon. Tapping the unit already
                    // active only refreshes the label above and does not reload the chart.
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
            public void onClick(View arg0) {
                try {
                    IsDateSelected = false;
                    try {
                        // Same pattern as the HCF button: the last entry's dollar value wins, and
                        // an empty list changes nothing.
                        for (int i = 0; i < usagesdashboarddata.size(); i++) {
                            tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getWaterExpectedUsage().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dollar is the default unit, so on first load this guard skips the reload
                    // until another unit has been chosen.
                    if (isHcf_Dollar_Gl != 2) {
                        isHcf_Dollar_Gl = 2;
                        button_dollar_selected();
                        // After switching to dollars, the gallon and HCF buttons are re-shown only
                        // when their flags allow it.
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

        btn_gallon_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IsDateSelected = false;
                try {
                    // Each pass overwrites the text, so only the last dashboard entry stays
                    // visible. An empty list leaves the label unchanged.
                    for (int i = 0; i < usagesdashboarddata.size(); i++) {
                        // The pattern "#0.00" always keeps two decimals and at least one integer
                        // digit, so 0.5 prints as "0.50".
                        DecimalFormat noFormat = new DecimalFormat("#0.00");
                        // Converts the expected HCF figure to thousands of gallons: 10 becomes 10
                        // / 1000 * 748 = 7.48, shown as "7.48 K Gal". A non-numeric value throws
                        // NumberFormatException, which leaves the previous text in place.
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
                // The period text opens the date picker only while the calendar icon is visible,
                // which means hourly or daily.
                if (tv_calender_icon.getVisibility() == View.VISIBLE) {
                    try {
                        DialogFragment newFragment = new DatePickerFragment();
                        newFragment.show(getFragmentManager(), "datePicker");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        // A GONE view receives no taps, so this picker can only open while the icon is shown.
        tv_calender_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");

            }
        });



        // Adjust the chart layout to the current orientation
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            try {
                // The original params are read first and set back last, so the layout ends with
                // the params it had in the inflated layout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                li_chartlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                li_chartlayout.setLayoutParams(params);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
        else {

            try {
                // In landscape, scrollCompanion is moved into the scroll view before the chart
                // height is fixed from the landscape dimension.
                changeViewParent(scrollCompanion, scroll);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                params.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(params);
                // viewtype is compared without regard to case against the localized labels, so it
                // must be stored in the same language. Full view keeps every section. Graph view
                // hides the extras, details, stats and summary. Any other value keeps everything.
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


        // This runs last, after every view is bound and its visibility decided, and receives the
        // whole inflated tree.
        globalvariables.findAlltexts(rootView);

        return rootView;
    }
}
