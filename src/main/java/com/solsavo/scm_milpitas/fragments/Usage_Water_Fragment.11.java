package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Fragment for water usage. Loads the water usage dashboard data, the usage ranges
 * and the multi-meter data, and updates the dashboard and duration buttons from the results.
 */
public class Usage_Water_Fragment extends Fragment {

    String languageCode;
    public TextView tv_calender_icon, tv_current_charges_detail;
    /**
     * Flags for which duration buttons can be used; all start as true. onPostExecute reads them to
     * fall back from monthly to daily, then hourly, then seasonal.
     */
    Boolean hourly = true, daily = true, monthly = true, seasonal = true, biMonthly = true;
    ProgressDialog progressdialog;
    String waterusagetentativestring = "";
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    LinearLayout li_usage,rel_projected_usage;
    public TextView  btn_bimonthly;

    // 1 = HCF, 2 = dollar, 3 = K Gal
    int isHcf_Dollar_Gl = 1;
    /**
     * Codes as used in onPostExecute: 1 hourly, 2 daily, 3 monthly, 4 seasonal, 5 bi-monthly.
     */
    int durationBtnSelected = 1;
    private Boolean isAmi = false;
    private Boolean isNonAmi = false;
    DBHelper DBNew = null;
    String accountnumber = "";
    double hourlylowrangekwh = 0.0;
    double dailylowrangegallon = 0.0;
    double monthlylowrangegallon = 0.0;
    double seasonallowrangegallon = 0.0;
    double hourlyhighrangekwh = 0.0;
    double dailyhighrangegallon = 0.0;
    double monthlyhighrangegallon = 0.0;
    double seasonalhighrangegallon = 0.0;
    double hourlylowrangedollar = 0.0;
    double dailylowrangedollar = 0.0;
    double monthlylowrangedollar = 0.0;
    double seasonallowrangedollar = 0.0;
    double hourlyhighrangedollar = 0.0;
    double dailyhighrangedollar = 0.0;
    double monthlyhighrangedollar = 0.0;
    double seasonalhighrangedollar = 0.0;
    private String[] multiMeterName;
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();
    Boolean isDecimal = false;



    /**
     * Loads the water dashboard detail and the usage ranges in the background, then fills the
     * expected-usage text and the range fields and re-selects the duration button. doInBackground
     * always returns 1, and onPostExecute never reads that result.
     */
    private class CallWaterWebServiceTask extends
            AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {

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
                // The cursor branch appends to this list, so it is emptied first. Otherwise a
                // second run would add every cached range again. The web service branches replace
                // the list outright.
                if (!usagerangedata.isEmpty()) {
                    usagerangedata.clear();
                }
                // The dashboard detail is fetched on every run; only the ranges come from the
                // local cache.
                waterusagetentativestring = WebServicesPost
                        .loadusagesdashboarddetail(accountnumber,
                                sharedpref.loadPreferences("logintoken"));

                // When "UWH" is flagged as updated, the ranges are always fetched again and the
                // cached rows are overwritten. Otherwise the cache is used.
                boolean isdataupdate = globalvariables.Isdataupdated("UWH");
                if (isdataupdate == true) {
                    usagerangedata = WebServicesPost
                            .loadWaterUsagerange(accountnumber);
                    DBNew.updaterangeTable("water", usagerangedata,
                            accountnumber);
                } else {
                    Cursor rangecursor = DBNew.getrangeData("water",
                            accountnumber);
                    // With no cached rows, the ranges are fetched once and inserted with add
                    // rather than update.
                    if (rangecursor.getCount() <= 0) {
                        usagerangedata = WebServicesPost
                                .loadWaterUsagerange(accountnumber);
                        DBNew.addrangeTable("water", usagerangedata,
                                accountnumber);
                    } else {
                        // Cursor columns used here: 2 range mode, 3 type, 4 low range, 5 high
                        // range.
                        if (rangecursor.moveToFirst()) {
                            do {
                                UsagesRangeDataset rangedata = new UsagesRangeDataset();
                                rangedata
                                        .setRangeMode(rangecursor.getString(2));
                                rangedata.setType(rangecursor.getString(3));
                                // An empty low or high column is stored as 0.0. Non-numeric text
                                // throws NumberFormatException, which is caught below. The rows
                                // read before it stay in the list and the rest are skipped.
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
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The dialog is cancelled before parsing, so it closes even when the parsing below
            // throws.
            if (progressdialog != null) {
                progressdialog.cancel();
            }

            try {
                showAndHideBottomButton();

                UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
                dashboardhandler.setParserObjIntoObj(waterusagetentativestring);
                usagesdashboarddata = dashboardhandler.fetchwaterList();

                if (usagesdashboarddata.size() > 0)
                {
                    try
                    {
                        // Every entry writes the same TextView, so only the last entry's value
                        // stays on screen.
                        for (int i = 0; i < usagesdashboarddata.size(); i++)
                        {
                            // Any unit code other than 1, 2 or 3 leaves the text unchanged.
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
                                // HCF divided by 1000 and multiplied by 748, so 10 HCF gives 7.48
                                // K Gal. The "#0.00" pattern always shows two decimals. A
                                // non-numeric value throws and is caught below, leaving the
                                // previous text.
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

                // Each range mode (H, D, M, S) and type pair fills one low/high field pair. When
                // pairs repeat, the later row wins. Pairs with no match are ignored, and their
                // fields keep their earlier values.
                for (int i = 0; i < usagerangedata.size(); i++) {
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("W")) {
                        hourlylowrangekwh = usagerangedata.get(i)
                                .getLowRange();
                        hourlyhighrangekwh = usagerangedata.get(i)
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

                // Codes 3 and 5 both end in check_monthly. Only code 3 shows the usage layout, and
                // it shows projected usage only when that feature is on. Code 5 hides both.
                if ((durationBtnSelected == 3 || durationBtnSelected == 5)
                        && (monthly || biMonthly))
                {
                    if(durationBtnSelected == 3)
                    {
                        button_monthly_selected();
                        li_usage.setVisibility(View.VISIBLE);
                        if(DBNew.getFeatureShowStatus("ProjectUsage"))
                            rel_projected_usage.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_bimonthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
                        li_usage.setVisibility(View.GONE);
                        rel_projected_usage.setVisibility(View.GONE);
                    }
                    check_monthly();
                }
                else if (durationBtnSelected == 3 && !monthly && daily)
                {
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
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    check_seasonal();
                }
            } catch (Exception e) {

                if (progressdialog != null) {
                    progressdialog.cancel();
                }
            }
        }

    }

    /**
     * Both tasks share these lists; CallWaterWebServiceTask fills them and onPostExecute reads
     * them.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();

    /**
     * Loads the water meters for the default account and builds the meter name list, then starts
     * the water usage task. That task starts only after this parsing has run.
     */
    private class MultiMeterTask extends AsyncTask<String, Integer, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            try {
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
                // Uses the default account number from preferences. This local hides the
                // fragment's accountnumber field, which the water task uses.
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String loginToken = sharedpref.loadPreferences("logintoken");
                response = WebServicesPost.getMultiMeterResult(accountnumber, loginToken, "W");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;


        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // The dialog is dismissed only inside this branch.
            if (result != null) {
                try {
                    progressdialog.dismiss();
                    UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
                    objAll.setMeterNumber(DBNew.getLabelText(getString(R.string.Usage_All),
                            languageCode));
                    objAll.setAmi(false);
                    objAll.setStatus("0");
                    objAll.setMeterTye("");
                    // The "All" entry goes in at index 0, so multiMeterName[0] is always the "All"
                    // label.
                    arrListMultiMeter.add(0, objAll);

                    // An empty or malformed response throws here and is caught below. The list
                    // then holds only "All" and the water task still starts.
                    try {
                        new DataEncryptDecrypt();
                        JSONObject jObject = new JSONObject(result);
                        String wholeresult = jObject.optString("GetMultiMeterMobResult");
                        if (wholeresult != null) {
                            try {
                                System.out.println("wholeresult : " + wholeresult);
                                System.out.println("decrypted result : " + wholeresult);
                            } catch (Throwable e2) {
                                e2.printStackTrace();
                            }

                            jObject = new JSONObject(wholeresult);

                            JSONArray jsonArray = jObject
                                    .getJSONArray("MeterDetails");

                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    UsageMultiMeterDataset obj = new UsageMultiMeterDataset();

                                    obj.setAmi(jsonObj.optBoolean("IsAMI"));
                                    obj.setMeterNumber(jsonObj.optString("MeterNumber"));
                                    obj.setMeterTye(jsonObj.optString("MeterType"));
                                    obj.setStatus(jsonObj.optString("Status"));

                                    arrListMultiMeter.add(obj);

                                    // Both flags are only ever set to true here. A mix of AMI and
                                    // non-AMI meters sets both.
                                    if (jsonObj.optBoolean("IsAMI")) {
                                        isAmi = true;
                                    }

                                    if (!jsonObj.optBoolean("IsAMI")) {
                                        isNonAmi = true;
                                    }
                                }
                            }

                            // getJSONArray throws when "MeterCheckIsAMI" is missing. The meters
                            // parsed above stay in the list, but isDecimal keeps its old value.
                            JSONArray jsonArray1 = jObject
                                    .getJSONArray("MeterCheckIsAMI");

                            if (jsonArray1 != null) {

                                // isDecimal is read only when MeterDetails has entries. When
                                // several entries are present, the last one wins.
                                if (jsonArray.length() > 0) {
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
                    // The array is sized after parsing so that it matches the list one-to-one.
                    multiMeterName = new String[arrListMultiMeter.size()];
                    try {
                        for (int i = 0; i < arrListMultiMeter.size(); i++) {
                            multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs only if none of the steps above threw to the outer catch.
                    callWaterAsynkTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
