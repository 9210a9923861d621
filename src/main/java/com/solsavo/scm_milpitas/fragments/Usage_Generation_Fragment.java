/*
 * Shows solar generation for one account as a combined bar chart, in kWh or in dollars, with an
 * optional line of daily high temperatures on the right axis. onCreateView wires the views and
 * listeners and starts a chain of AsyncTasks. MultiMeterTask fills the meter list and isDecimal.
 * loadhideshowservicetask then reads which units are active. One of the four load tasks fetches
 * readings into generationarray and encodes weather icons into urltobitmap, and last10days
 * rebuilds the chart and the summary from them. The tasks share progressdialog, selecteddate,
 * mStrSelectedMeterNumber, currentstate1 and currentstate2, and the chart content is moved between
 * two scroll containers when the orientation changes.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.ChartColorDataset;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.dataset.generation_dataset;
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
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usage_Generation_Fragment extends Fragment {
    /**
     * Static, so every instance shares it. DatePickerFragment sets it when it builds a dialog, and
     * onDateSet clears it, so only the first date-set callback after a dialog is created starts a
     * load.
     */
    public static boolean datesetflag = false;
    /**
     * Static index of the meter preselected in showMultiMeterDialog. onCreateView resets it to 0,
     * which is the "All" entry that MultiMeterTask puts at the head of arrListMultiMeter.
     */
    private static int position = 0;
    ImageView arrowdown;
    public Button btn_dollar_arrow, btn_kWh_arrow;
    Button btn_weather_overlay;
    private ColorHandler commonSingleton;
    LinearLayout cv_usage;
    RelativeLayout cv_usagestats;
    private CombinedChart generation_usage_mpchart;
    ArrayList<generation_dataset> generationarray;
    GlobalAccess globalvariables;
    String languageCode;
    LinearLayout li_chartlayout;
    LinearLayout ll_chart_extras;
    private String[] multiMeterName;
    ProgressDialog progressdialog;
    RelativeLayout rel_generation_weather, rl_generation, rel_summarylayout;
    private ScrollView scroll;
    private LinearLayout scrollCompanion;
    SharedprefStorage sharedpref;
    SwitchButton sw_weather_overlay;
    private TextView tv_average_detail, tv_average_type, tv_highest_today, tv_highest_today_detail;
    public TextView tv_calender_icon;
    TextView tv_disclaimer;
    TextView tv_modulename;
    TextView tv_period_detail;
    VerticalTextView tv_yaxistitle;
    String[] urltobitmap;
    int xx, yy;
    /**
     * Both unit flags start true and stay true unless loadhideshowservicetask reads an IsActive of
     * FALSE for that unit; a false flag removes the matching button from its parent.
     */
    Boolean kwh = true;
    Boolean dollar = true;
    /**
     * MM/dd/yyyy date sent to every load call. onCreateView sets it to today in the
     * America/Los_Angeles zone, and onDateSet replaces it with the picked day.
     */
    String selecteddate = "";
    /**
     * currentstate1 is the unit: 1 for kWh and 2 for dollars, the same codes last10days takes. The
     * button handlers and onDateSet pair it with currentstate2 to pick a load task, and
     * onCreateView starts both at dollars and 1.
     */
    int currentstate1 = 1, currentstate2 = 1;
    DBHelper DBNew = null;
    String accountnumber = "";
    String viewtype = "";
    /**
     * US symbols fix the decimal separator as a dot, so strings from this formatter can be fed
     * back to Float.parseFloat whatever the device locale is.
     */
    DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Meter passed to every loadgenerationdata call. An empty string stands for the "All" choice,
     * because showMultiMeterDialog maps that label to "".
     */
    private String mStrSelectedMeterNumber = "";
    private Boolean isMeterAmi = false;
    /**
     * Index 0 is the "All" entry added in MultiMeterTask; the rest follow the MeterDetails order.
     * multiMeterName is built from this list, so a dialog position is also an index here.
     */
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();

    /**
     * Colour string for the bars, taken from the ColorHandler entry whose ConfigOption is
     * SolarGeneration. It stays null until such an entry is found; generateBarData parses it for
     * each bar and catches a failed parse, which leaves that bar's colour at 0.
     */
    private String solarColor = null;

    /**
     * Set from the MeterCheckIsAMI rows in MultiMeterTask, the last row winning, and handed to
     * RightAxisValueFormater in last10days.
     */
    Boolean isDecimal = false;

    /**
     * Builds the screen and starts loading. Preferences and the database helper are read first
     * because most later steps need languageCode for label lookups. The views are bound, the start
     * state is set to the dollar view and today's date, and the listeners are attached.
     * MultiMeterTask is started, and the chart area is then sized for the current orientation.
     * Each stage has its own try block, so one failure is logged and the rest still run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_generation, container, false);
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            // The saved landscape view type; in landscape it decides whether the extras, the usage
            // card and the summary are hidden.
            viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // When the shared colour list isn't ready, an async fetch is started. setColorDataset may
        // then find nothing on this pass, but generateBarData calls it again before every draw, so
        // bars drawn later pick up the colour once it arrives.
        commonSingleton = ColorHandler.getInstance();
        ArrayList<ChartColorDataset> arr = commonSingleton.getArrayChartColorDataSet();
        if (!commonSingleton.validateArrayList(arr)) {
            commonSingleton.getChartColorAsync(getActivity());
        }

        setColorDataset();

        try {

            // This is the chart inflated from the layout. last10days puts a new CombinedChart in
            // li_chartlayout on every draw and configures that local one.
            generation_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.generation_usage_mpchart);
            // Double-tap zoom disabled
            generation_usage_mpchart.setDoubleTapToZoomEnabled(false);
            // Looked up in the activity rather than rootView, so this title lives in the host
            // activity's layout.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_period_detail = (TextView) rootView.findViewById(R.id.tv_period_detail);
            tv_average_type = (TextView) rootView.findViewById(R.id.tv_average_type);
            tv_highest_today = (TextView) rootView.findViewById(R.id.tv_highest_today);
            tv_highest_today_detail = (TextView) rootView.findViewById(R.id.tv_highest_today_detail);
            tv_average_detail = (TextView) rootView.findViewById(R.id.tv_average_detail);
            li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);
            ll_chart_extras = (LinearLayout) rootView.findViewById(R.id.ll_chart_extras);
            rel_summarylayout = (RelativeLayout) rootView.findViewById(R.id.rel_summarylayout);
            rel_generation_weather = (RelativeLayout) rootView.findViewById(R.id.rel_generation_weather);
            cv_usage = (LinearLayout) rootView.findViewById(R.id.cv_usage);
            cv_usagestats = (RelativeLayout) rootView.findViewById(R.id.cv_usagestats);
            sw_weather_overlay = (SwitchButton) rootView.findViewById(R.id.sw_weather_overlay);
            // Button Initialise
            sw_weather_overlay.setChecked(false);
            btn_dollar_arrow = (Button) rootView.findViewById(R.id.btn_dollar_arrow);
            btn_kWh_arrow = (Button) rootView.findViewById(R.id.btn_kWh_arrow);
            tv_calender_icon = (TextView) rootView.findViewById(R.id.tv_calender_icon);
            tv_disclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);
            tv_yaxistitle = (VerticalTextView) rootView.findViewById(R.id.tv_yaxistitle);
            scrollCompanion = (LinearLayout) rootView.findViewById(R.id.scrollCompanion);
            scroll = (ScrollView) rootView.findViewById(R.id.scroll);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The disclaimer is shown only when the feature flag is on. It is built as HTML so its
        // label part appears in red, followed by a colon and the solar disclaimer text.
        if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {
            tv_disclaimer.setVisibility(View.VISIBLE);
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Compare_Disclaimer), languageCode)
                    + ":</font> " + DBNew.getLabelText(getString(R.string.Usage_Solar_Disclaimer), languageCode)));
        } else {
            tv_disclaimer.setVisibility(View.GONE);
        }

        // The fragment opens in the dollar view, matching the first load started by
        // loadhideshowservicetask, which turns to the kWh view when the Dollar unit is off.
        try {
            // Meter index 0 ("All") and the dollar unit are set before any task runs. The dollar
            // button is styled to match, so the buttons agree with the first chart unless
            // loadhideshowservicetask changes the unit.
            position = 0;
            currentstate1 = 2;
            currentstate2 = 1;
            button_dollar_selected();
            selecteddate = addDaystocurrentdate(0);
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }

        // Both the calendar icon and the period text open the same date picker, and a picked date
        // reloads data for the current unit.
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

        tv_period_detail.setOnClickListener(new View.OnClickListener() {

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
        try {
            // Account used by the four load tasks; MultiMeterTask reads its own copy from
            // preferences.
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

            // The summary titles are localized through DBNew and languageCode; the values under
            // them are filled in by last10days.
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_10daysAverage), languageCode));
            tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_Highest10Days), languageCode));

            // Starts the load chain; a first chart appears only after every task in the chain has
            // finished.
            callMultiMeterAsynkTask();

            // A tap while the kWh unit is already selected does nothing, so repeated taps start no
            // duplicate requests. Otherwise the unit switches to 1, and the task is chosen by
            // currentstate2.
            btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (currentstate1 != 1) {
                            currentstate1 = 1;
                            if (currentstate2 == 1 && currentstate1 == 1) {
                                // setting left and bottom button images
                                button_kwh_selected();

                                // Without a network the unit value has already changed to kWh but
                                // the chart still shows the earlier data until the next successful
                                // load.
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    loadlast10dayskwhtask task = new loadlast10dayskwhtask();
                                    task.applicationContext = getActivity();
                                    task.execute();
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }

                            } else if (currentstate2 == 2 && currentstate1 == 1) {
                                // setting left and bottom button images
                                button_dollar_selected();
                                // With currentstate2 at 2 the kWh data comes from
                                // loadnext10dayskwhtask, which redraws with unit 1.
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    loadnext10dayskwhtask task = new loadnext10dayskwhtask();
                                    task.applicationContext = getActivity();
                                    task.execute();
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Mirror of the kWh handler: taps are ignored while dollars are selected; otherwise
            // currentstate1 becomes 2 and a dollar task is chosen by currentstate2.
            btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (currentstate1 != 2) {
                            currentstate1 = 2;
                            if (currentstate2 == 1 && currentstate1 == 2) {
                                // setting left and bottom button images
                                button_dollar_selected();
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    loadlast10daysdollartask task = new loadlast10daysdollartask();
                                    task.applicationContext = getActivity();
                                    task.execute();
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }

                            } else if (currentstate2 == 2 && currentstate1 == 2) {
                                // setting left and bottom button images
                                button_dollar_selected();

                                // With currentstate2 at 2 the dollar data comes from
                                // loadnext10daysdollartask, which redraws with unit 2.
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    loadnext10daysdollartask task = new loadnext10daysdollartask();
                                    task.applicationContext = getActivity();
                                    task.execute();
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Toggling the overlay makes no request. last10days is run again on the cached
            // generationarray with the current unit and reads the switch state itself, so the same
            // call serves both positions and every state pair.
            sw_weather_overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    try {
                        // redraw the chart with or without the weather overlay
                        if (checked) {
                            if (currentstate2 == 1 && currentstate1 == 1) {
                                last10days(generationarray, currentstate1);
                            } else if (currentstate2 == 2 && currentstate1 == 2) {
                                last10days(generationarray, currentstate1);
                            } else if (currentstate2 == 2 && currentstate1 == 1) {
                                last10days(generationarray, currentstate1);
                            } else if (currentstate2 == 1 && currentstate1 == 2) {
                                last10days(generationarray, currentstate1);
                            }
                        } else {
                            if (currentstate2 == 1 && currentstate1 == 1) {
                                last10days(generationarray, currentstate1);
                            } else if (currentstate2 == 2 && currentstate1 == 2) {
                                last10days(generationarray, currentstate1);
                            } else if (currentstate2 == 2 && currentstate1 == 1) {
                                last10days(generationarray, currentstate1);
                            } else if (currentstate2 == 1 && currentstate1 == 2) {
                                last10days(generationarray, currentstate1);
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

        // For Portrait and Landscape Orientation

        try {
            // In portrait the chart container fills its parent. In landscape the content moves
            // from scrollCompanion into scroll and the chart gets a fixed height from a dimension
            // resource.
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                li_chartlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {

                /**
                 * Changes the view parents if the device is in landscape mode.
                 */
                changeViewParent(scrollCompanion, scroll);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                        getResources().getDimension(R.dimen.usagechart_landscape_height));

                li_chartlayout.setLayoutParams(params);

                // Only the localized "Graph View" setting hides the extras, usage card and summary
                // in landscape; any other saved value, including "Full View", keeps them visible.
                if (!viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode))
                        && viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode))) {
                    ll_chart_extras.setVisibility(View.GONE);
                    cv_usage.setVisibility(View.GONE);
                    rel_summarylayout.setVisibility(View.GONE);
                }
            }

            // Runs after every view above is set up, over the whole inflated tree.
            globalvariables.findAlltexts(rootView);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Starts the load chain. MultiMeterTask runs first, then loadhideshowservicetask, then
     * loadlast10daysdollartask (loadlast10dayskwhtask when the Dollar unit is off), which draws
     * the chart through last10days. Each step starts the next one from its onPostExecute.
     */
    private void callMultiMeterAsynkTask() {

        try {
            // Without a network the chain is never started, so no chart or summary is filled; a
            // progress dialog left from an earlier run is cancelled before the alert.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                MultiMeterTask task = new MultiMeterTask();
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
     * Lists the meter names with the current position preselected. Picking an item updates
     * position, mStrSelectedMeterNumber and isMeterAmi at once, before OK or Cancel is pressed.
     * Cancel only closes the dialog and keeps that choice; OK starts the reload chain from
     * loadhideshowservicetask.
     */
    public void showMultiMeterDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(DBNew.getLabelText(getString(R.string.Usage_SelectMeterNumber), languageCode))
                .setSingleChoiceItems(multiMeterName, position, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        position = id;

                        // The localized "All" label is turned into an empty meter number, because
                        // MultiMeterTask created that entry with the same label lookup.
                        mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();

                        if (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode))) {
                            mStrSelectedMeterNumber = "";
                        }

                        isMeterAmi = arrListMultiMeter.get(id).getAmi();
                    }
                }).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                callAsynkTask();
            }
        }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Re-enters the chain at the hide/show step, so a meter change also re-reads which units are
     * active before the data is fetched again.
     */
    private void callAsynkTask() {

        try {


            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadhideshowservicetask task = new loadhideshowservicetask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showAndHideBottomButton() {
    }

    /**
     * Returns the second slash-separated part, so "a/b/c" gives "b". Input without a slash throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getSubStr(String str) {
        String[] tok = str.split("/");

        return tok[1];
    }

    /**
     * Splits a value into equal steps of one fifth of it, with each step rounded to the hundredth
     * as it goes. For 1.0 the list is 0.2, 0.4, 0.6, 0.8 and 1.0. For 0.37 it is 0.07, 0.14, 0.21,
     * 0.28 and 0.35, because each step starts from the rounded value before it. A value of zero,
     * or a negative one, gives an empty list.
     */
    public static ArrayList<String> getDoublePoints(double number, int decimalplaces) {

        ArrayList<String> doubleresult = new ArrayList<String>();
        if (!doubleresult.isEmpty()) {
            doubleresult.clear();
        }

        DecimalFormat df = new DecimalFormat("#0.00");

        double[] result = new double[6];
        int k = 0;
        int limit = 0;
        double y = 0;
        if (number != 0) {
            // y is the value in hundredths, rounded: 0.37 becomes 37.
            y = Math.round(number * 100);

            int rem = (int) (y % 5);

            System.out.println("rem is " + rem);

            // One fifth of y is the step size, so 37 gives 7.4.
            double fraction = y / 5;

            System.out.println("fraction is " + fraction);
            System.out.println("fraction is " + 5 * fraction);
            double firstPart = fraction;

            // Each pass rounds the running total, stores it back in units, and adds the unrounded
            // step. 7.4 gives 7, so 0.07, and the next total is 14.4. It stops at the first total
            // above y, so with 37 the next total, 42.4, ends the loop after five values.
            while (compare(fraction, y)) {
                fraction = (double) Math.round(fraction);
                result[k] = fraction / 100.0;
                fraction = fraction + firstPart;
                k++;
                limit = k;
            }

            // With two places each value is formatted through String.format, which follows the
            // default locale. Any other count appends the raw double text, such as "0.2".
            if (decimalplaces == 2) {
                for (int i = 0; i < limit; i++) {
                    System.out.println("number " + i + " " + result[i]);
                    String twodeciamlvalue = String.format("%.2f", result[i]);
                    doubleresult.add(twodeciamlvalue);
                    System.out.println("format number " + i + " " + df.format(result[i]));
                }
            } else {
                for (int i = 0; i < limit; i++) {

                    doubleresult.add(result[i] + "");
                }
            }
        }
        return doubleresult;
    }

    /**
     * The test is inclusive, so a step that lands exactly on the value is kept: 100 of 100 in
     * hundredths gives the final 1.0.
     */
    public static boolean compare(double fraction, double number) {
        if (fraction <= number)
            return true;
        else
            return false;
    }

    /**
     * Adds the given number of days to the current time and formats the result as MM/dd/yyyy in
     * America/Los_Angeles, so near midnight the day can differ from the device's own date. On an
     * exception the empty string is returned.
     */
    public static String addDaystocurrentdate(int days) {
        Calendar cal = Calendar.getInstance();

        String presentDate = "";
        try {
            cal.add(Calendar.DATE, days);
            Date dateBefore1Days = cal.getTime();
            System.out.println("date in local time :" + dateBefore1Days);
            TimeZone tz = TimeZone.getTimeZone("America/Los_Angeles");
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
            f.setTimeZone(tz);
            presentDate = f.format(dateBefore1Days);
            System.out.println("date in PST :" + presentDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return presentDate;
    }

    /**
     * Redraws everything from the given readings. The unit code comes from the parameter, not the
     * field: 1 writes kWh summaries and title, 2 writes dollar ones. It fills the average and
     * highest values, shows or hides the weather panel, sets the period text, and builds bars plus
     * an optional temperature line. An empty list shows a service-unavailable alert instead, and
     * an exception is printed and ends the redraw.
     */
    public void last10days(ArrayList<generation_dataset> generationarray, int currentstate1) {

        try {
            // A fresh CombinedChart replaces whatever li_chartlayout held, so no data or highlight
            // carries over between draws. The local variable hides the field of the same name for
            // the rest of this method.
            tv_period_detail.setText("");
            li_chartlayout.removeAllViews();
            CombinedChart generation_usage_mpchart = new CombinedChart(getActivity());
            generation_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(generation_usage_mpchart);

            // Set true if any reading has a non-empty high temperature; the first one found stops
            // the scan.
            boolean weatherdata = false;

            Double totalUnit = 0.0;
            Double max = 0.0;
            if (!(generationarray.size() <= 0)) {

                for (int i = 0; i < generationarray.size(); i++) {
                    if (!(generationarray.get(i).getHigh_fahrenheit().toString() == null)
                            && !(generationarray.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))) {
                        weatherdata = true;
                        break;
                    }

                }

                // A total that fails to parse is skipped for the sum and the maximum but still
                // counts in the average's divisor. Totals 2, 4 and "" give a sum of 6 and an
                // average of 6 / 3 = 2.
                for (int i = 0; i < generationarray.size(); i++) {
                    try {
                        totalUnit = +Double.parseDouble(generationarray.get(i).getTotalUnit()) + totalUnit;

                        if (max < Double.parseDouble(generationarray.get(i).getTotalUnit())) {
                            max = Double.parseDouble(generationarray.get(i).getTotalUnit());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (currentstate1 == 1) {
                    try {
                        // The "##.##" pattern drops trailing zeros, so an average of 2.50 is
                        // written as "2.5 KWh".
                        tv_average_detail.setText(new DecimalFormat("##.##").format(totalUnit / (generationarray.size())) + " KWh");
                        tv_highest_today_detail.setText(new DecimalFormat("##.##").format(max) + " KWh");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentstate1 == 2) {
                    try {
                        tv_average_detail.setText("$ " + new DecimalFormat("##.##").format(totalUnit / (generationarray.size())));
                        tv_highest_today_detail.setText("$ " + new DecimalFormat("##.##").format(max));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (weatherdata == false) {
                rel_generation_weather.setVisibility(View.GONE);
            } else {
                rel_generation_weather.setVisibility(View.VISIBLE);
            }

            // With the overlay on, a blank or "0" high is overwritten in the shared readings with
            // "-21*F". The change persists in generationarray for later redraws. Once the suffix
            // is stripped it reads as -21, which generateLineData plots as -1.
            if (sw_weather_overlay.isChecked()) {
                for (int i = 0; i < generationarray.size(); i++) {
                    if (generationarray.get(i).getHigh_fahrenheit().equalsIgnoreCase("")
                            || generationarray.get(i).getHigh_fahrenheit().equalsIgnoreCase("0")) {
                        generationarray.get(i).setHigh_fahrenheit("-21*F");
                    }
                }
            }

            if (generationarray.size() > 0) {
                // The period runs from the first to the last reading's ODateOfReading, in list
                // order.
                tv_period_detail.setText(" " + generationarray.get(0).getODateOfReading() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)
                        + " " + generationarray.get(generationarray.size() - 1).getODateOfReading());

                List<Float> totalvalues = new ArrayList<Float>();

                for (int i = 0; i < generationarray.size(); i++) {
                    // Totals are rounded to two decimals through df and then parsed back to float,
                    // so 3.456 becomes 3.46. A blank total counts as 0, so every reading keeps its
                    // place.
                    if (!generationarray.get(i).getTotalUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(df.format(Double.parseDouble(generationarray.get(i).getTotalUnit()))));
                    } else {
                        totalvalues.add(0.0f);
                    }

                    System.out.println("solar formated values :" + String.valueOf(totalvalues.get(i)));
                }

                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = null;
                // After the replacement above, every high is non-empty, so MaxTempvalues gets
                // exactly one temperature per reading and its indexes line up with the bars.
                if (sw_weather_overlay.isChecked() && weatherdata == true) {
                    MaxTempvalues = new ArrayList<Float>();
                    ArrayList<String> MaxTempArray = new ArrayList<String>();

                    for (int i = 0; i < generationarray.size(); i++) {
                        Float f = Float.parseFloat(df.format(Double.parseDouble(totalvalues.get(i).toString())));
                        floatArray.add(f != null ? f : Float.NaN);

                        if (!generationarray.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                            MaxTempArray.add(generationarray.get(i).getHigh_fahrenheit().toString());

                            // strip the two-character unit suffix before parsing
                            double temp_max = Double.parseDouble(generationarray.get(i).getHigh_fahrenheit()
                                    .substring(0, generationarray.get(i).getHigh_fahrenheit().length() - 2));
                            MaxTempvalues.add(Float.parseFloat(df.format(temp_max)));
                        }
                    }
                } else {

                    // Without the overlay, or with no temperatures at all, only bar values are
                    // built and MaxTempvalues stays null.
                    for (int i = 0; i < generationarray.size(); i++) {

                        Float f = Float.parseFloat(df.format(totalvalues.get(i)));
                        System.out.println("values to be set : " + f);
                        floatArray.add(f != null ? f : Float.NaN);
                    }
                }

                // The list is non-empty here, so Collections.max can't fail. This largest bar sets
                // the axis tops below, and a value of 0 triggers the no-data alert.
                float bar_max = Collections.max(totalvalues);
                float temp_line_max = 0f;
                // MaxTempvalues is filled only when the overlay is on and the readings carry
                // temperatures. Without them the bars are drawn alone, as with the overlay off.
                if (MaxTempvalues != null) {
                    temp_line_max = Collections.max(MaxTempvalues);
                }

                generation_usage_mpchart.setDrawValueAboveBar(true);
                generation_usage_mpchart.setDescription("");
                generation_usage_mpchart.setPinchZoom(false);
                generation_usage_mpchart.setDrawGridBackground(false);

                Legend l = generation_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = generation_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                // The right axis runs from -20 to 10% above the highest temperature when a line is
                // drawn. Without one it is hidden and scaled to the bars instead. With bar_max
                // 12.5, the left axis also tops out at 13.75 from a floor of 0.
                rightAxis.setAxisMinValue(-20.0f);
                if (MaxTempvalues != null) {
                    rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                    rightAxis.setEnabled(true);
                } else {
                    rightAxis.setAxisMaxValue((float) (bar_max * 1.1));
                    rightAxis.setEnabled(false);
                }

                YAxis leftAxis = generation_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
                leftAxis.setAxisMinValue(0.0f);
                leftAxis.setValueFormatter(new MyValueFormatter());
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                XAxis xAxis = generation_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                // One x label per reading, taken from getDateOfReading in list order, so label i
                // sits under bar i and temperature point i.
                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < generationarray.size(); i++) {
                    String dayofmonth = generationarray.get(i).getDateOfReading();
                    xVals.add(i, "" + dayofmonth);
                }

                CombinedData data = new CombinedData(xVals);

                // Both units build the same bar and line data; only the y-axis title changes,
                // between the generation-in-dollars and generation-in-kWh labels.
                if (currentstate1 == 2) {

                    data.setData(generateBarData(floatArray, bar_max, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Lbl_Gen_Dollar), languageCode));
                    if (MaxTempvalues != null) {
                        data.setData(generateLineData(MaxTempvalues));
                    }
                } else {
                    data.setData(generateBarData(floatArray, bar_max, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Lbl_Gen_Kwh), languageCode));
                    if (MaxTempvalues != null) {
                        data.setData(generateLineData(MaxTempvalues));
                    }
                }

                // Only usagebarnumber bars fit at once and the rest are reached by scrolling. The
                // bars grow upward and across over 2.5 seconds.
                generation_usage_mpchart.setData(data);
                generation_usage_mpchart.invalidate();
                generation_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
                generation_usage_mpchart.enableScroll();
                generation_usage_mpchart.setPinchZoom(false);
                generation_usage_mpchart.setDoubleTapToZoomEnabled(false);// Double-tap zoom disabled
                generation_usage_mpchart.animateY(2500);
                generation_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                // When every total is zero the chart is still built, from -1 placeholder bars, and
                // an alert says there is nothing to display.
                if (bar_max == 0) {
                    GlobalAccess.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }

            } else {
                Constant.showAlert(getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }

            // A tap on a value passes that entry's x index to setDrawBarShadow on the newly drawn
            // chart; clearing the selection does nothing.
            generation_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    generation_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                }

                @Override
                public void onNothingSelected() {
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the bitmap as PNG and returns it as Base64 text with the DEFAULT flags, which
     * wrap long output into lines. Any failure, such as a null bitmap, returns the empty string.
     */
    public String BitMapToString(Bitmap bitmap) {
        String temp = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            temp = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return temp;
    }

    /**
     * Converts a size to whole pixels with the system display metrics, truncating the fraction: 10
     * dip at density 2 gives 20 px.
     */
    int getPixels(int unit, float size) {
        Resources r = Resources.getSystem();
        DisplayMetrics metrics = r.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(unit, size, metrics);
        return px;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Makes one bar entry per input index, with a value above 0 rounded to two decimals. A value
     * of 0 or less becomes a -1 placeholder, so that index still has an entry. A positive value
     * that rounds to 0.00, such as 0.004, gets no entry. Every bar uses the solarColor parsed for
     * it and is tied to the left axis; max1 and ylabel don't change the values.
     */
    private BarData generateBarData(List<Float> floatArray, double max1, String ylabel) {
        setColorDataset();
        BarData d = null;
        try {
            List<Float> totalvalues = new ArrayList<Float>();
            int[] barColorArray = new int[floatArray.size()];
            DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            for (int i = 0; i < floatArray.size(); i++) {
                if (!floatArray.get(i).toString().equalsIgnoreCase("")) {
                    totalvalues.add(floatArray.get(i));
                }
            }
            generation_usage_mpchart.getLegend().setEnabled(false);
            d = new BarData();
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            for (int index = 0; index < floatArray.size(); index++) {


                if (floatArray.get(index) > 0) {
                    float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(index).toString())));
                    System.out.println("value in bar funtion : " + usagevalue);
                    if (usagevalue > 0) {
                        yVals1.add(new BarEntry(usagevalue, index));
                    }
                } else {
                    yVals1.add(new BarEntry(-1, index));
                }

                try {
                    barColorArray[index] = Color.parseColor(solarColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BarDataSet set = new BarDataSet(yVals1, ylabel + ylabel);
            // Value labels are off over the bars, and 60% of each slot is left as space, which
            // keeps the bars narrow.
            set.setDrawValues(false);
            set.setColors(barColorArray);
            set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
            set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
            set.setBarSpacePercent(60f);
            set.setValueFormatter(new MyValueFormatter());

            d.addDataSet(set);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Turns the temperatures into line entries on the right axis in the same way the bars are
     * built. A value above 0 is rounded to two decimals, 0 or less becomes -1, and a null becomes
     * NaN and then -1. So -21 and 0 are both plotted at -1, while 71.456 becomes 71.46. The Base64
     * icons in urltobitmap, one per reading index, are handed to the data set.
     */
    private LineData generateLineData(List<Float> temp_array) {
        List<Float> totalvalues = new ArrayList<Float>();
        float[] floatArray = null;

        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        LineData d = null;
        try {
            for (int i = 0; i < temp_array.size(); i++) {
                totalvalues.add(temp_array.get(i));
            }
            floatArray = new float[totalvalues.size()];
            for (int i = 0; i < temp_array.size(); i++) {

                Float f = totalvalues.get(i);
                floatArray[i] = (f != null ? f : Float.NaN);
            }

            generation_usage_mpchart.getLegend().setEnabled(false);

            d = new LineData();
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            for (int index = 0; index < floatArray.length; index++) {

                if (floatArray[index] > 0) {
                    float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(index).toString())));
                    if (usagevalue > 0) {
                        yVals1.add(new Entry(usagevalue, index));
                    }
                } else {
                    yVals1.add(new Entry(-1, index));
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
            set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d.addDataSet(set);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * An inner class, so it reads and writes the fragment's fields directly. Callers build its
     * dialog through onCreateDialog and show that dialog themselves rather than adding this
     * fragment.
     */
    @SuppressLint("ValidFragment")
    public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog datepicker = null;
            try {

                // Use yesterday as the default date in the picker
                final Calendar calenderview = Calendar.getInstance();
                // Starting from now minus one day makes the picker open on yesterday.
                calenderview.setTimeInMillis(calenderview.getTimeInMillis()
                        - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

                int year = calenderview.get(Calendar.YEAR);
                int month = calenderview.get(Calendar.MONTH);
                int day = calenderview.get(Calendar.DAY_OF_MONTH);

                datesetflag = true;
                // Create a new instance of DatePickerDialog and return it
                datepicker = new DatePickerDialog(Usage_Generation_Fragment.this.getActivity(), this, year, month, day);

                DatePicker dp = datepicker.getDatePicker();

                try {
                    // The earliest selectable day is the fixed start set here, and the latest is
                    // one second before now, so today can be picked but no future day.
                    calenderview.set(2011, Calendar.JANUARY, 1, 0, 0, 1);
                    dp.setMinDate(calenderview.getTimeInMillis());
                    dp.setMaxDate(System.currentTimeMillis() - 1000);
                } catch (Exception e) {
                }
                // Only the spinner fields are shown, not the month calendar.
                dp.setCalendarViewShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return datepicker;
        }

        /**
         * Turns the picked day into MM/dd/yyyy and reloads for the current state pair. The month
         * index starts at 0, hence the + 1: index 3 and day 5 make "4/5/yyyy", which the parse and
         * format round trip turns into "04/05/yyyy". A parse failure is logged and nothing is
         * loaded.
         */
        @Override
        public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
            if (datesetflag) {
                datesetflag = false;
                int year = yr;
                int month = monthOfYear;
                int day = dayOfMonth;

                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    Date selectedDate = formatter.parse((month + 1) + "/" + day + "/" + year);
                    selecteddate = formatter.format(selectedDate);
                    // The first two branches cover currentstate2 of 1 with kWh and dollars; the
                    // last two cover currentstate2 of 2.
                    if (currentstate1 == 1 && currentstate2 == 1) {

                        System.out.println("DATA FOR HOURLY KWH");

                        if (globalvariables.haveNetworkConnection(Usage_Generation_Fragment.this.getActivity())) {
                            loadlast10dayskwhtask task = new loadlast10dayskwhtask();
                            task.applicationContext = Usage_Generation_Fragment.this.getActivity();
                            task.execute();
                        } else {
                            globalvariables.Networkalertmessage(Usage_Generation_Fragment.this.getActivity());
                        }
                    } else if (currentstate1 == 2 && currentstate2 == 1) {

                        System.out.println("DATA FOR HOURLY DOLLAR");

                        if (globalvariables.haveNetworkConnection(Usage_Generation_Fragment.this.getActivity())) {
                            loadlast10daysdollartask task = new loadlast10daysdollartask();
                            task.applicationContext = Usage_Generation_Fragment.this.getActivity();
                            task.execute();
                        } else {
                            globalvariables.Networkalertmessage(Usage_Generation_Fragment.this.getActivity());
                        }
                    } else if (currentstate1 == 1 && currentstate2 == 2) {
                        System.out.println("DATA FOR daily KWH");
                        if (globalvariables.haveNetworkConnection(Usage_Generation_Fragment.this.getActivity())) {
                            loadlast10daysdollartask task = new loadlast10daysdollartask();
                            task.applicationContext = Usage_Generation_Fragment.this.getActivity();
                            task.execute();
                        } else {
                            globalvariables.Networkalertmessage(Usage_Generation_Fragment.this.getActivity());
                        }
                    } else if (currentstate1 == 2 && currentstate2 == 2) {
                        System.out.println("DATA FOR daily dollar");
                        if (globalvariables.haveNetworkConnection(Usage_Generation_Fragment.this.getActivity())) {
                            loadnext10daysdollartask task = new loadnext10daysdollartask();
                            task.applicationContext = Usage_Generation_Fragment.this.getActivity();
                            task.execute();
                        } else {
                            globalvariables.Networkalertmessage(Usage_Generation_Fragment.this.getActivity());
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Async task to load next 10 days of Dollar usage
    private class loadnext10daysdollartask extends AsyncTask<Void, Void, Integer> {
        /**
         * Context for the progress dialog; callers set it before execute.
         */
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // A new wait dialog is shown only when the shared one isn't already up, so this task
            // doesn't stack a second one over a dialog left open. A failure here is logged and the
            // load continues without a dialog.
            try {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext, null,
                            DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... urls) {

            try {
                if (!(generationarray == null)) {
                    // The four load tasks differ only in the two integer flags. Here they are 0
                    // and 1; the kWh tasks send 0 as the second flag and the dollar tasks send 1,
                    // matching the unit each one redraws with. Each reading's icon URL is
                    // downloaded and Base64-encoded into urltobitmap at the same index, or left as
                    // "" when there is no URL.
                    generationarray = WebServicesPost.loadgenerationdata(accountnumber, 0, 1, selecteddate,
                            sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);
                    urltobitmap = new String[generationarray.size()];
                    for (int i = 0; i < generationarray.size(); i++) {
                        if (!(generationarray.get(i).getIcon_url().equalsIgnoreCase(""))) {
                            urltobitmap[i] = BitMapToString(
                                    WebServicesPost.URLToBitmap(generationarray.get(i).getIcon_url()));
                        } else {
                            urltobitmap[i] = "";
                        }
                    }
                }
            } catch (Exception e) {

            }
            // The result is always 1 and any exception above is swallowed, so onPostExecute
            // redraws from whatever generationarray holds, which may be the previous data.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (progressdialog != null)
                    progressdialog.cancel();
                // Unit 2 makes last10days write dollar summaries and the dollar axis title.
                last10days(generationarray, 2);
            } catch (Exception e) {
            }
        }
    }

    // Async task to load next 10 days of KwH usage
    private class loadnext10dayskwhtask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext, null,
                            DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... urls) {

            try {
                // Flags 0 and 0: the same request as the dollar variant but with the kWh flag,
                // then the same icon download per reading.
                generationarray = WebServicesPost.loadgenerationdata(accountnumber, 0, 0, selecteddate,
                        sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);
                urltobitmap = new String[generationarray.size()];
                if (!(generationarray == null)) {
                    for (int i = 0; i < generationarray.size(); i++) {
                        if (!(generationarray.get(i).getIcon_url().equalsIgnoreCase(""))) {
                            urltobitmap[i] = BitMapToString(
                                    WebServicesPost.URLToBitmap(generationarray.get(i).getIcon_url()));
                        } else {
                            urltobitmap[i] = "";
                        }
                    }
                }
            } catch (Exception e) {

            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (progressdialog != null)
                    progressdialog.cancel();
                // Unit 1 makes last10days write kWh summaries and the kWh axis title.
                last10days(generationarray, 1);
            } catch (Exception e) {
            }
        }
    }

    // Async task to load last 10 days of Dollar usage
    private class loadlast10daysdollartask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext, null,
                            DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... urls) {

            try {
                // The request starts after a one-second pause; an interrupt is logged and the
                // request still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            try {

                // Flags 1 and 1. This is the task the chain runs first when the Dollar unit is
                // active, and the one the dollar button and onDateSet start for currentstate2 of
                // 1.
                generationarray = WebServicesPost.loadgenerationdata(accountnumber, 1, 1, selecteddate,
                        sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);
                urltobitmap = new String[generationarray.size()];
                if (!(generationarray == null)) {
                    for (int i = 0; i < generationarray.size(); i++) {
                        if (!(generationarray.get(i).getIcon_url().equalsIgnoreCase(""))) {
                            urltobitmap[i] = BitMapToString(
                                    WebServicesPost.URLToBitmap(generationarray.get(i).getIcon_url()));
                        } else {
                            urltobitmap[i] = "";
                        }
                    }

                }
            } catch (Exception e) {

            }

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (progressdialog != null)
                    progressdialog.cancel();
                // Cancels the dialog that MultiMeterTask or loadhideshowservicetask may have left
                // open, then draws in dollars.
                last10days(generationarray, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Async task to load last 10 days of KwH usage
    private class loadlast10dayskwhtask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext, null,
                            DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... urls) {

            try {
                // Flags 1 and 0. The chain uses this task when the Dollar unit is off, as do the
                // kWh button and onDateSet for currentstate2 of 1.
                generationarray = WebServicesPost.loadgenerationdata(accountnumber, 1, 0, selecteddate,
                        sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);
                urltobitmap = new String[generationarray.size()];
                if (!(generationarray == null)) {
                    for (int i = 0; i < generationarray.size(); i++) {
                        if (!(generationarray.get(i).getIcon_url().equalsIgnoreCase(""))) {
                            urltobitmap[i] = BitMapToString(
                                    WebServicesPost.URLToBitmap(generationarray.get(i).getIcon_url()));
                        } else {
                            urltobitmap[i] = "";
                        }
                    }
                }
            } catch (Exception e) {

            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (progressdialog != null)
                    progressdialog.cancel();
                // Draws with unit 1, matching the currentstate1 set by the caller.
                last10days(generationarray, 1);
            } catch (Exception e) {
            }
        }
    }

    // Async task to load the hide/show settings for the kWh and Dollar buttons
    private class loadhideshowservicetask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {

                // This dialog is not closed by this task. The chained loadlast10daysdollartask
                // (or loadlast10dayskwhtask) reuses it and cancels it. Only the no-network branch
                // below cancels it here.
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... urls) {

            JSONArray showhide;
            try {
                // A null or empty settings array returns at once, so kwh and dollar keep their
                // current values, true by default.
                showhide = WebServicesPost.loadhideshow("2");

                if (showhide == null || showhide.length() <= 0) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                for (int i = 0; i < showhide.length(); i++) {
                    try {
                        JSONObject hideshowObject = showhide.getJSONObject(i);
                        // Only rows for the Solar Usage sub-module and its Configure Solar Unit
                        // section count. The Label picks the flag, and an IsActive other than TRUE
                        // or FALSE leaves it unchanged. A bad row is logged and the scan goes on
                        // to the next.
                        if (hideshowObject.getString("SubModule").equalsIgnoreCase("Solar Usage")
                                && hideshowObject.getString("Section").equalsIgnoreCase("Configure Solar Unit")
                                && hideshowObject.getString("Label").equalsIgnoreCase(("kWh"))) {
                            if (hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                kwh = false;
                            } else if (hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                kwh = true;
                            }
                        }
                        if (hideshowObject.getString("SubModule").equalsIgnoreCase("Solar Usage")
                                && hideshowObject.getString("Section").equalsIgnoreCase("Configure Solar Unit")
                                && hideshowObject.getString("Label").equalsIgnoreCase(("Dollar"))) {
                            if (hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                dollar = false;
                            } else if (hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                dollar = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                showAndHideBottomButton();
                // The next load is started before the buttons are adjusted below, and its own
                // onPreExecute keeps the dialog opened here.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    // The first chart is the dollar view, matching currentstate1 = 2 and the
                    // dollar button styling set in onCreateView, unless the Dollar unit is turned
                    // off: then it is the kWh view, and the kWh button is styled selected below.
                    if (dollar == false) {
                        currentstate1 = 1;
                        loadlast10dayskwhtask task = new loadlast10dayskwhtask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {
                        loadlast10daysdollartask task = new loadlast10daysdollartask();
                        task.applicationContext = getActivity();
                        task.execute();
                    }
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables.Networkalertmessage(getActivity());
                }

                // A disabled unit's button is taken out of the layout, and the other button is
                // styled selected. When both units are off, both buttons are removed and the kWh
                // styling is applied last.
                if (kwh == false) {
                    ViewGroup layout = (ViewGroup) btn_kWh_arrow.getParent();
                    layout.removeView(btn_kWh_arrow);
                    button_dollar_selected();
                }
                if (dollar == false) {
                    ViewGroup layout = (ViewGroup) btn_dollar_arrow.getParent();
                    layout.removeView(btn_dollar_arrow);
                    button_kwh_selected();
                }
            } catch (Resources.NotFoundException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * The chart gets the landscape height first, whatever the new orientation. Portrait then
     * resets it to MATCH_PARENT, shows the extras, card and summary again, and moves the content
     * back into scrollCompanion. Landscape moves it into scroll and hides those parts only for the
     * Graph View setting.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                    getResources().getDimension(R.dimen.usagechart_landscape_height));

            li_chartlayout.setLayoutParams(params);

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Here viewtype is compared with fixed English texts, whereas onCreateView
                // compares it with localized labels from DBNew.
                if (!viewtype.equalsIgnoreCase("Full View") && viewtype.equalsIgnoreCase("Graph View")) {
                    ll_chart_extras.setVisibility(View.GONE);
                    cv_usage.setVisibility(View.GONE);
                    rel_summarylayout.setVisibility(View.GONE);
                }


                changeViewParent(scrollCompanion, scroll);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                li_chartlayout.setLayoutParams(params);

                // Chart extras
                ll_chart_extras.setVisibility(View.VISIBLE);
                // Graphical view
                cv_usage.setVisibility(View.VISIBLE);
                // Summary Section
                rel_summarylayout.setVisibility(View.VISIBLE);

                changeViewParent(scroll, scrollCompanion);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the first child of one view group into another and swaps their visibility.
     *
     * @param removeViewGroup : The view group whose first child is removed; it is hidden afterwards.
     * @param addViewGroup    : The view group that receives the child; it is shown afterwards.
     */
    private void changeViewParent(ViewGroup removeViewGroup, ViewGroup addViewGroup) {
        // Only child 0 moves, so the content being moved has to be the first child of
        // removeViewGroup when this is called.
        View view = removeViewGroup.getChildAt(0);
        removeViewGroup.removeView(view);
        removeViewGroup.setVisibility(View.GONE);
        addViewGroup.setVisibility(View.VISIBLE);
        addViewGroup.addView(view);
    }

    /**
     * Turns the weather overlay on and redraws from the cached readings with the current unit;
     * each state branch does the same thing.
     */
    public void voice_weather_commad_for_switchon() {
        try {
            if (currentstate2 == 1 && currentstate1 == 1) {


                sw_weather_overlay.setChecked(true);
                last10days(generationarray, currentstate1);
            } else if (currentstate2 == 2 && currentstate1 == 2) {

                sw_weather_overlay.setChecked(true);
                last10days(generationarray, currentstate1);
            } else if (currentstate2 == 2 && currentstate1 == 1) {

                sw_weather_overlay.setChecked(true);
                last10days(generationarray, currentstate1);
            } else if (currentstate2 == 1 && currentstate1 == 2) {
                sw_weather_overlay.setChecked(true);
                last10days(generationarray, currentstate1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the shared colour list and keeps the ConfigValue of the last SolarGeneration entry.
     * When the list isn't valid, solarColor keeps its earlier value, which may be null.
     */
    private void setColorDataset() {
        ArrayList<ChartColorDataset> arr = commonSingleton.getArrayChartColorDataSet();
        if (commonSingleton.validateArrayList(arr)) {
            for (int index = 0; index < arr.size(); index++) {
                ChartColorDataset chartColorDataset = arr.get(index);

                if (chartColorDataset.getConfigOption().equalsIgnoreCase("SolarGeneration")) {
                    solarColor = chartColorDataset.getConfigValue();
                }
            }
        }
    }

    /**
     * Styling only, with no load: the dollar button gets the filled left shape and the selected
     * text colour, and the kWh button gets the blank right shape and the theme colour.
     */
    private void button_dollar_selected() {
        try {
            btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_kWh_arrow.setBackgroundResource(R.drawable.rightblankshape);
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_kWh_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }

    }

    /**
     * The reverse of button_dollar_selected: the kWh button looks selected and the dollar button
     * plain.
     */
    private void button_kwh_selected() {
        try {

            btn_kWh_arrow.setBackgroundResource(R.drawable.rightfilledshape);
            btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
            btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }

    }

    /**
     * First link of the load chain. It fetches the account's PV meters, builds the meter list with
     * an "All" entry at index 0, reads isDecimal, and then starts loadhideshowservicetask. It
     * returns "" rather than null when the request throws, so onPostExecute still runs its body.
     * The JSON parse of "" then fails, the list ends up holding only "All", and the chain still
     * continues.
     */
    private class MultiMeterTask extends AsyncTask<String, Integer, String> {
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
            String response = "";
            try {
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String loginToken = sharedpref.loadPreferences("logintoken");

                response = WebServicesPost.getMultiMeterResult(accountnumber, loginToken, "PV");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                try {
                    // The dialog opened in onPreExecute is dismissed before parsing;
                    // loadhideshowservicetask opens its own.
                    progressdialog.dismiss();
                    UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
                    objAll.setMeterNumber(DBNew.getLabelText(getString(R.string.Usage_All), languageCode));
                    objAll.setAmi(false);
                    objAll.setStatus("0");
                    objAll.setMeterTye("");
                    arrListMultiMeter.add(0, objAll);

                    DataEncryptDecrypt dataEncrypt = new DataEncryptDecrypt();
                    JSONObject jsonObject = new JSONObject(result);

                    String wholeresult = "";
                    // optString returns "" for a missing key rather than null, so this branch is
                    // entered and an empty value fails in the JSONObject parse, which the outer
                    // catch absorbs.
                    wholeresult = jsonObject.optString("GetMultiMeterMobResult");
                    if (wholeresult != null) {
                        try {
                            System.out.println("wholeresult : " + wholeresult);
                            System.out.println("decrypted result : " + wholeresult);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // The result field holds JSON as a string, so it is parsed a second time
                        // to reach MeterDetails and MeterCheckIsAMI.
                        JSONObject jOBject = new JSONObject(wholeresult);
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
                            }
                        }
                        // A missing MeterCheckIsAMI array throws and is caught after the meters
                        // above were already added, so the list survives and isDecimal keeps its
                        // previous value.
                        JSONArray jsonArray1 = jOBject.getJSONArray("MeterCheckIsAMI");
                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObj = jsonArray1.getJSONObject(i);

                                isDecimal = jsonObj.optBoolean("IsDecimal");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                // The names are rebuilt from the list even when parsing failed, so the dialog
                // entries always match arrListMultiMeter index for index.
                multiMeterName = new String[arrListMultiMeter.size()];

                for (int i = 0; i < arrListMultiMeter.size(); i++) {
                    multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber();
                }

                // The chain continues whether or not the meter data parsed.
                callAsynkTask();
            }
        }
    }

}
