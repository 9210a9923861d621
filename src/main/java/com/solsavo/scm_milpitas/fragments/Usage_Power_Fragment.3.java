package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.ChartColorDataset;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Power usage screen. It keeps the chosen meter, the AMI flags that decide which duration buttons
 * show, and the three or four usage range colours used to draw the chart legend.
 */
public class Usage_Power_Fragment extends Fragment {
  /**
   * This field is static, so the last chosen meter index is shared by every instance of this
   * fragment. initView sets it back to 0, and the meter dialog uses it to preselect an item.
   */
  private static int position = 0;
  public TextView btn_15mins, btn_daily, btn_hourly, btn_monthly, btn_seasonal;
  public Button btn_dollar_arrow, btn_kWh_arrow;
  private ColorHandler commonSingleton;
  RelativeLayout cv_usage, cv_usagedetails, cv_usagestats;
  GlobalAccess globalvariables;
  TextView iv_projected_info, iv_projected_info_current;
  String languageCode;
  LinearLayout li_chartlayout, ll_button_lower, ll_chart_extras, ll_top_buttons, ll_usage;
  private String[] multiMeterName;
  ProgressDialog progressdialog;
  RelativeLayout rel_power_weather;
  LinearLayout rel_projected_usage;
  RelativeLayout rel_summarylayout, rl_netusage;
  private ScrollView scroll;
  private LinearLayout scrollCompanion;
  SharedprefStorage sharedpref;
  SwitchButton sw_netusage_overlay, sw_weather_overlay;
  public TextView tv_average_type, tv_calender_icon;
  public Button tv_current_charges_detail;
  TextView tv_disclaimer, tv_highest_today, tv_highest_today_detail, tv_hourly_average_detail;
  public TextView tv_period_detail;
  TextView tv_todayusgaetitle;
  Button tv_todayusgaevalue;
  VerticalTextView tv_yaxistitle;
  LinearLayout usagelegendlayout;
  int isKwhOrDoller, durationBtnSelected;
  String accountnumber, viewtype;
  DBHelper DBNew;
  private String mStrSelectedMeterNumber;
  private Boolean isMeterAmi, isAmi, isNonAmi;
  private ArrayList<UsageMultiMeterDataset> arrListMultiMeter;
  private String low_usage, high_usage, medium_usage, netgeneration_usage;

  /**
   * Binds the views and sets the starting state. Everything runs in one try block, so the first
   * exception ends the method and every view looked up after the failing line stays null.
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
      position = 0;
      isKwhOrDoller = 2;
      durationBtnSelected = 3;
      button_dollar_selected();
      sw_weather_overlay.setChecked(false);
      sw_netusage_overlay.setChecked(false);

      // sharedpref must be assigned before initView runs. If it is null the call throws, and
      // tv_period_detail, scroll and the rest are never bound.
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


      checkAndSetRegularityButtons(rootview);

    } catch (Exception ee) {
      ee.printStackTrace();
    }
  }

  /**
   * Reads the range colours from the ColorHandler list, matching option names without regard to
   * case. When an option appears more than once, the last one wins. When an option is missing, its
   * field keeps its old value, which may be null, and the legend methods below then cannot parse
   * that colour.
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
        if (chartColorDataset.getConfigOption().equalsIgnoreCase("WaterAllocation"))
          netgeneration_usage = chartColorDataset.getConfigValue();
      }
    }
  }

  /*--------  AsyncTask to fetch Multimeter detail -------------*/
  private void callMultiMeterAsynkTask() {
    // When there is no connection, any open progress dialog is cancelled and the network alert is
    // shown instead of starting the task.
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
    // multiMeterName and arrListMultiMeter must be index-aligned, because the tapped index is used
    // to read the meter from the list.
    try {

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

      builder.setTitle(DBNew.getLabelText(getString(R.string.Usage_SelectMeterNumber), languageCode))
          .setSingleChoiceItems(multiMeterName, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              // The selection takes effect as soon as an item is tapped. Cancel does nothing, so
              // it does not restore the earlier meter, and only OK starts a new fetch.
              position = id;
              mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();
              // The "All" entry is stored as an empty string. showAndHideBottomButton treats an
              // empty string the same as the localized "All" label.
              if (mStrSelectedMeterNumber.equalsIgnoreCase("All")) {
                mStrSelectedMeterNumber = "";
              }
              isMeterAmi = arrListMultiMeter.get(id).getAmi();


            }
          })
          .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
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
    try {
      if (globalvariables.haveNetworkConnection(getActivity())) {
        CallPowerWebServiceTask task = new CallPowerWebServiceTask();
        // applicationContext is set before execute so the task has it when it runs.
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
   * Monthly and seasonal are always shown. 15-min, hourly and daily depend on the meter choice.
   * isMeterAmi, isAmi, isNonAmi and mStrSelectedMeterNumber must all be non-null. Otherwise
   * unboxing or the string call throws, the exception is caught, and those three buttons keep
   * their previous visibility.
   */
  private void showAndHideBottomButton() {
    try {
      btn_monthly.setVisibility(View.VISIBLE);
      btn_seasonal.setVisibility(View.VISIBLE);
      // A single meter that is not AMI gets no interval buttons.
      if (!isMeterAmi && !mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode)) && !mStrSelectedMeterNumber.equalsIgnoreCase("")) {
        btn_15mins.setVisibility(View.GONE);
        btn_hourly.setVisibility(View.GONE);
        btn_daily.setVisibility(View.GONE);
      } else if (isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
        // For "All" or empty, any non-AMI meter on the account hides the interval buttons, even
        // when AMI meters are present too.
        btn_15mins.setVisibility(View.GONE);
        btn_hourly.setVisibility(View.GONE);
        btn_daily.setVisibility(View.GONE);
      } else if (isAmi && !isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
        // For "All" or empty on an account with only AMI meters, the interval buttons are shown.
        btn_15mins.setVisibility(View.VISIBLE);
        btn_hourly.setVisibility(View.VISIBLE);
        btn_daily.setVisibility(View.VISIBLE);
      } else if (!isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
        btn_15mins.setVisibility(View.GONE);
        btn_hourly.setVisibility(View.GONE);
        btn_daily.setVisibility(View.GONE);
      } else {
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


    // Returns up to five evenly spaced points from about a fifth of the number up to the number
    // itself. Example: 1.23 becomes 123 hundredths, the step is 24.6, and the points are "0.25",
    // "0.50", "0.75", "1.00". Zero or a negative number gives an empty list.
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
      // Six slots are enough for the normal step of one fifth. Rounding on small inputs can yield
      // a sixth point, for example 0.07 gives 0.01 through 0.06.
      double result[] = new double[6]; // assume there could be only 6
      // points
      if (number != 0.0) {
        // The value is worked in whole hundredths, so the points are exact to two decimals before
        // they are divided by 100.
        double number1 = Math.round(number * 100);
        int divideby100 = (int) (number1 % 5);
        System.out.println("rem is " + divideby100);
        double fraction = number1 / 5.0;
        System.out.println("fraction is " + fraction);
        double finaldevideby100 = fraction * 5.0;
        System.out.println("fraction is " + finaldevideby100);

        // The step stays the unrounded fifth. Each point is rounded, and then the step is added to
        // the rounded value.
        firstPart = fraction;
        while (compare(fraction, number1)) {
          fraction = Math.round(fraction);
          result[i] = fraction / 100.0;
          fraction = (fraction + firstPart);
          i++;
          limit = i;
        }
        // String.format follows the default locale, so the decimal separator may not be a dot.
        if (decimalplaces == 2) { // account required only 2 decimal
          for (j = 0; j < limit; j++) {
            System.out.println("number " + j + " " + result[j]);
            twodeciamlvalue = String.format("%.2f", result[j]);
            doubleresult.add(twodeciamlvalue);
            System.out.println("format number " + j + " " + df.format(result[j]));
          }
        } else {
          // Any other decimalplaces value uses Double.toString, for example "0.25" or "1.0".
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
   * Loop test for getDoublePoints. It is true while fraction <= number, so a point equal to the
   * number is included.
   */
  public static boolean compare(double fraction, double number) {
    boolean compare = false;
    if (fraction <= number) {
      compare = true;
    }
    return compare;

  }

  public void showrangelegend() {
    try {

      // The old entries are cleared first, so calling this again does not stack legend rows.
      usagelegendlayout.removeAllViews();
      ArrayList<String> rangeusage = new ArrayList<String>();
      ArrayList<Integer> rangecolor = new ArrayList<Integer>();
      rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_LowUsage), languageCode));
      rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_AverageUsage), languageCode));
      rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_HighUsage), languageCode));

      try {
        // All three colours must parse. A failed parse leaves rangecolor shorter than rangeusage,
        // and rangecolor.get(i) below then throws, which the NotFoundException catch does not
        // handle.
        rangecolor.add(Color.parseColor(low_usage));
        rangecolor.add(Color.parseColor(medium_usage));
        rangecolor.add(Color.parseColor(high_usage));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // Labels and colours are paired by index in the order low, average, high.
      for (int i = 0; i < rangeusage.size(); i++) {
        LinearLayout llout = new LinearLayout(getActivity());
        llout.setOrientation(LinearLayout.HORIZONTAL);
        llout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(1,30));
        paramsll.gravity = Gravity.CENTER;
        llout.setLayoutParams(paramsll);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            Constant.getPixels(1, 8),
            Constant.getPixels(1, 8));
        GradientDrawable shape = (GradientDrawable) getResources().getDrawable(
            R.drawable.circle);
        shape.setColor(rangecolor.get(i));
        params.leftMargin = Constant.getPixels(1, 3);
        ImageView iv = new ImageView(getActivity());
        iv.setBackgroundDrawable(shape);
        iv.setLayoutParams(params);
        llout.addView(iv);

        LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramstv.leftMargin = Constant.getPixels(1, 3);
        paramstv.rightMargin = Constant.getPixels(1, getResources().getDimension(R.dimen.usage_range_margin_right));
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

      // This parse is outside the inner try, so an unparseable netgeneration_usage throws out of
      // the method. It sits at index 3, next to the solar label, only when the three colours
      // before it all parsed.
      rangecolor.add(Color.parseColor(netgeneration_usage));

      for (int i = 0; i < rangeusage.size(); i++) {
        LinearLayout llout = new LinearLayout(getActivity());
        llout.setOrientation(LinearLayout.HORIZONTAL);
        llout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(1,50));
        paramsll.gravity = Gravity.CENTER;
        llout.setLayoutParams(paramsll);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            Constant.getPixels(1, 8),
            Constant.getPixels(1, 8));
        GradientDrawable shape = (GradientDrawable) getResources().getDrawable(
            R.drawable.circle);
        shape.setColor(rangecolor.get(i));
        params.leftMargin = Constant.getPixels(1, 3);
        ImageView iv = new ImageView(getActivity());
        iv.setBackgroundDrawable(shape);
        iv.setLayoutParams(params);
        llout.addView(iv);

        LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramstv.leftMargin = Constant.getPixels(1, 3);
        paramstv.rightMargin = Constant.getPixels(1, getResources().getDimension(R.dimen.usage_range_margin_right));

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
   * Converts a size in the given TypedValue unit to whole pixels using the system display metrics,
   * not the activity's. The result is truncated. For example, 8 dp at density 2.0 gives 16, and 3
   * dp at density 1.33 gives 3.
   */
  int getPixels(int unit, float size) {
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    return (int) TypedValue.applyDimension(unit, size, metrics);
  }


}
