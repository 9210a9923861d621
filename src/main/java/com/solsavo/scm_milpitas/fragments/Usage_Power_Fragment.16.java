package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;
import java.util.ArrayList;

/**
 * Power usage screen. It holds the per-duration low and high ranges in both kWh and dollars, and
 * tracks which duration and unit are selected.
 */
public class Usage_Power_Fragment extends Fragment {

    int isKwhOrDoller;
    int durationBtnSelected;

    public Button tv_current_charges_detail;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew;

    String powerusagetentativestring;
    String accountnumber;

    ProgressDialog progressdialog;
    ArrayList<UsagesRangeDataset> usagerangedata;
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata;

    Boolean isDollarVisible = true;
    Boolean isHourlyVisible = true;
    Boolean isDailyVisible = true;
    Boolean isMonthlyVisible = true;
    Boolean isSeasonalVisible = true;

    public TextView tv_calender_icon;

    double hourlylowrangekwh;
    double dailylowrangekwh;
    double monthlylowrangekwh;
    double hourlyhighrangekwh;
    double dailyhighrangekwh;
    double monthlyhighrangekwh;

    double seasonallowrangedollar;
    double seasonalhighrangedollar;
    double seasonallowrangekwh;
    double seasonalhighrangekwh;

    double hourlylowrangedollar;
    double dailylowrangedollar;
    double monthlylowrangedollar;
    double hourlyhighrangedollar;
    double dailyhighrangedollar;
    double monthlyhighrangedollar;
    boolean isNetUsage;

    /**
     * Loads the power usage summary and the usage ranges off the main thread, then fills the range
     * fields and picks the initial duration and unit buttons.
     */
    private class CallPowerWebServiceTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {

            try {
                // The cache path appends to this list, so earlier rows must be cleared first to
                // avoid duplicates. The web fetch paths replace the list instead.
                if (!usagerangedata.isEmpty()) {
                    usagerangedata.clear();
                }

                // This local shadows the field of the same name, so the field is not assigned
                // here.
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                // The response is only kept here and parsed later in onPostExecute, on the main
                // thread.
                powerusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber, sharedpref.loadPreferences("logintoken"));

                // When the flag reports an update, the ranges are fetched again and overwrite the
                // stored table. Otherwise the stored rows for this account are reused.
                boolean isdataupdate = globalvariables.Isdataupdated("UPH");
                if (isdataupdate) {
                    usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
                    DBNew.updaterangeTable("power", usagerangedata, accountnumber);
                } else {

                    // Use the cached ranges when present, otherwise fetch and store them
                    Cursor ratecursor = DBNew.getrangeData("power", accountnumber);

                    // An empty cache is filled from the service with addrangeTable. The update
                    // path uses updaterangeTable instead.
                    if (ratecursor.getCount() <= 0) {
                        usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
                        DBNew.addrangeTable("power", usagerangedata, accountnumber);
                    } else if (ratecursor.moveToFirst()) {
                        do {
                            UsagesRangeDataset ratedata = new UsagesRangeDataset();
                            ratedata.setRangeMode(ratecursor.getString(2));
                            ratedata.setType(ratecursor.getString(3));
                            // Column 4 is the low range and column 5 the high range. An empty
                            // string is stored as 0.0. Non-numeric text throws
                            // NumberFormatException, which is caught below and leaves the list
                            // only partly filled.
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
                }
                System.out.println("usagerangedata size: " + usagerangedata.size());

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The result is always 1, whether or not parsing failed, so onPostExecute cannot tell
            // success from failure by it.
            return 1;
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed before any parsing, so it goes away even if a later step
                // throws. The catch below closes it as well.
                if (progressdialog != null) {
                    progressdialog.cancel();
                }

                showAndHideBottomButton();

                UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
                dashboardhandler.setParserObjIntoObj(powerusagetentativestring);
                usagesdashboarddata = dashboardhandler.fetchpowerList();
                // Every entry writes the same view, so the last entry's value is the one shown. A
                // value of 2 in isKwhOrDoller selects the "$" form, and any other value selects
                // the kWh form.
                if (usagesdashboarddata.size() > 0) {
                    for (int i = 0; i < usagesdashboarddata.size(); i++) {
                        if (isKwhOrDoller == 2) {
                            tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getPowerExpectedUsage().toString());
                        } else {
                            tv_current_charges_detail.setText(usagesdashboarddata.get(i).getPowerunitexpectedusage().toString() + " KWh");
                        }
                    }
                }


                // Each row is matched on a case-insensitive pair of codes. Range modes are H, D, M
                // and S, and types are K and D, which fill the kWh and dollar fields. If the list
                // holds a pair more than once, the last row wins. A pair with no row keeps the
                // field's earlier value, which is 0.0 on first use.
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
                if (!isNetUsage) {
                    isKwhOrDoller = 2;
                    // isKwhOrDoller is forced to 2 just above, so every branch's first test holds
                    // here. The branches then fall back from monthly to daily to hourly to
                    // 15-minute, preferring the dollar view when isDollarVisible is set and
                    // otherwise switching to kWh (isKwhOrDoller = 1). None of them run unless
                    // durationBtnSelected is 3; otherwise the current selection is kept.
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
                        button_daily_selected();
                        button_dollar_selected();
                        durationBtnSelected = 2;
                        // The calendar icon is shown for the daily and hourly views. The monthly
                        // and 15-minute branches leave its visibility unchanged.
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
                        button_hourly_selected();
                        button_dollar_selected();
                        durationBtnSelected = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();

                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == false && isMonthlyVisible == false && isDailyVisible == false && isSeasonalVisible == true) {
                        button_hourly_selected();
                        button_kwh_selected();
                        isKwhOrDoller = 1;
                        durationBtnSelected = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();

                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == true && isMonthlyVisible == false && isDailyVisible == false && isSeasonalVisible == false) {
                        isKwhOrDoller = 2;
                        button_dollar_selected();
                        button_15min_selected();
                        // durationBtnSelected uses 0 for 15 minutes, 1 for hourly, 2 for daily and
                        // 3 for monthly, matching the button each branch selects.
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
                    // Unlike the other path, isKwhOrDoller is not reset here, so these branches
                    // only apply when it is already 2 and durationBtnSelected is 3. There is no
                    // 15-minute fallback, so if no branch matches, the buttons are left as they
                    // were.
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
                    } else if (isKwhOrDoller == 2 && durationBtnSelected == 3
                            && isDollarVisible == false && isMonthlyVisible == false && isDailyVisible == false && isSeasonalVisible == true) {
                        button_hourly_selected();
                        button_kwh_selected();
                        isKwhOrDoller = 1;
                        durationBtnSelected = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();

                    }
                }

            } catch (Exception e) {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                System.out.println("on catch Usage POWER..........");
            }
        }

    }

}
