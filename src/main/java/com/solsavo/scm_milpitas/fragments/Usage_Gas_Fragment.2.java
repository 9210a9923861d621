package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.ChartColorDataset;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Usage_Gas_Fragment extends Fragment {

    /**
     * Static, so the preselected list index is shared by every instance of this fragment and
     * survives its recreation within the process.
     */
    private static int position = 0;
    public TextView btn_hourly, btn_daily, btn_monthly, btn_seasonal;
    LinearLayout usagelegendlayout;
    GlobalAccess globalvariables;
    TextView tv_todayusgaevalue;
    private ColorHandler commonSingleton;
    DBHelper DBNew = null;
    /**
     * "#0.00" always shows at least one integer digit and exactly two decimals, e.g. 0.5 as
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private String[] multiMeterName;
    private String mStrSelectedMeterNumber = "";
    private Boolean isMeterAmi = false;
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();
    ProgressDialog progressdialog;
    String languageCode;
    String low_usage = null;
    String high_usage = null;
    String medium_usage = null;

    /**
     * Option names match case-insensitively, and a later entry with the same option overwrites an
     * earlier one. An option missing from the list leaves its field null, which showrangelegend
     * cannot parse. If validateArrayList rejects the list, all three fields stay unchanged.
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

    private void callMultiMeterAsynkTask() {
        try {

            // Without a connection no task starts. Any open progress dialog is cancelled and the
            // network alert is shown instead.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                MultiMeterTask mTNmTask = new MultiMeterTask();
                mTNmTask.execute();
            } else {
                if (progressdialog != null)
                    progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMultiMeterDialog() {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(
                    DBNew.getLabelText(getString(R.string.Usage_SelectMeterNumber), languageCode))
                    .setSingleChoiceItems(multiMeterName, position,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Tapping an item applies the meter at once, before OK, so
                                    // Cancel closes the dialog without restoring the earlier
                                    // choice. multiMeterName must list the meters in the same
                                    // order as arrListMultiMeter.
                                    position = id;

                                    mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();
                                    if (mStrSelectedMeterNumber.equalsIgnoreCase("All")) {
                                        // The "All" entry is stored as an empty string, which
                                        // showAndHideBottomButton treats as all meters.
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

    private void callGasAsynkTask() {
        try {

            // Same rule as the multi-meter call: without a connection no request is made and any
            // progress dialog is cancelled.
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
        try {

            btn_monthly.setVisibility(View.VISIBLE);
            btn_seasonal.setVisibility(View.VISIBLE);


            // Monthly and seasonal stay visible in every case. Hourly and daily are hidden for a
            // single non-AMI meter, and for all meters whenever isNonAmi is set. They show for all
            // meters with only AMI and in every other case, including a single AMI meter. The
            // empty string and the localized All label both count as all meters.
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

    public String getSubStr(String var) {
        // The input must contain a '/'. "a/b/c" gives "b", and a string without one throws
        // ArrayIndexOutOfBoundsException.
        String[] sp = var.split("/");
        return sp[1];

    }

    public static ArrayList<String> getDoublePoints(double doublevalue, int decimalplaces){
        ArrayList<String> doubleresult = new ArrayList<String>();
        try{
            if(!doubleresult.isEmpty())
                doubleresult.clear();
            DecimalFormat df = new DecimalFormat("#0.00");
            double[] number = new double[6];
            int i = 0,limit = 0;
            // Zero returns an empty list. A negative value also returns an empty list, because the
            // first step (-20 for -1.00) already lies above the negative total.
            if (doublevalue != 0) {
                // Works in whole hundredths so every point lands on a two-decimal value, e.g. 2.5
                // becomes 250.
                double doublerangevalue = Math.round(doublevalue * 100);
                int rem = (int) (doublerangevalue % 5);
                System.out.println("rem is "+rem);
                double firstvalue = doublerangevalue / 5;
                double secondvalue = firstvalue;
                System.out.println("fraction is "+firstvalue);
                System.out.println("fraction is "+5 * firstvalue);
                // Walks up in steps of one fifth of the rounded total, keeping the total itself.
                // Example: 1.00 gives 100 hundredths and a step of 20, so the points are 0.2, 0.4,
                // 0.6, 0.8 and 1.0. Each running value is rounded to whole hundredths before the
                // unrounded step is added again, so an uneven step such as 1.4 (for 0.07) gives
                // six points, 0.01 through 0.06. number holds only six points; a seventh would
                // throw inside the try, and the method would then return an empty list.
                while (compare (firstvalue, doublerangevalue)) {
                    firstvalue = Math.round(firstvalue);
                    number[i] = firstvalue / 100;
                    firstvalue = firstvalue + secondvalue;
                    i++;
                    limit = i;
                }

                // Only 2 gives fixed two-decimal strings through String.format, which uses the
                // default locale's decimal separator. Any other value uses Double's own text, such
                // as "0.2".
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
     * Inclusive, so a step that lands exactly on the total is kept as the last point.
     */
    public static boolean compare(double first, double second) {
        if (first <= second)
            return true;
        else
            return false;
    }

    double[] floatArray1, floatArray2, floatArray3;

    /**
     * Splits readings into low, medium and high series in floatArray1, floatArray2 and
     * floatArray3, replacing the arrays from any earlier call.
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
                // Negative readings are plotted as zero in all three series.
                if (array[i] < 0) {
                    array1.add(0.0);
                    array2.add(0.0);
                    array3.add(0.0);
                }
                // A value equal to the low threshold counts as low, and one equal to the high
                // threshold counts as medium. Each reading adds one entry to all three lists, with
                // zero in the series it does not belong to, so with non-negative thresholds the
                // arrays stay index-aligned with the input. A NaN reading matches no branch and
                // adds nothing.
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


    private Boolean isAmi=false;
    private Boolean isNonAmi=false;

    /**
     * currentstate1 picks the unit (1 usage shown as CCF, 2 dollars) and currentstate2 the period
     * (1 hourly, 2 daily, 3 monthly, 4 or 32 seasonal), as read by CompareValue.
     */
    int currentstate1 = 1;
    int currentstate2 = 1;
    /**
     * Each period has a low and a high threshold per unit. A value up to low is low, up to high is
     * medium, and above high is high.
     */
    double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0, seasonallowrangekwh = 0;
    double hourlyhighrangekwh = 0, dailyhighrangekwh = 0, monthlyhighrangekwh = 0, seasonalhighrangekwh = 0;
    double hourlylowrangedollar = 0, dailylowrangedollar = 0, monthlylowrangedollar = 0, seasonallowrangedollar = 0;
    double hourlyhighrangedollar = 0, dailyhighrangedollar = 0, monthlyhighrangedollar = 0, seasonalhighrangedollar = 0;
    /**
     * Only currentstate1 is read. 1 compares against the kWh thresholds and anything else against
     * the dollar ones. Both use the static monthly thresholds of CompareSpending_Detail_Fragment,
     * not this fragment's fields. Upper bounds are inclusive. An unparseable string returns 0, and
     * so does NaN, since no branch matches it.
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

    public void showrangelegend(){
        try{
            // Cleared first so repeated calls do not stack duplicate legend rows.
            usagelegendlayout.removeAllViews();
            //getting compare icon string values
            ArrayList<String> rangeusage = new ArrayList<String>();
            ArrayList<Integer> rangecolor = new ArrayList<Integer>();
            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_LowUsage), languageCode));
            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_AverageUsage), languageCode));
            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_HighUsage), languageCode));
            //getting compare icon colour values
            try{
                // Colors are read in the same order as the labels. A null or malformed color
                // throws here and leaves fewer colors than labels. The row loop then stops at the
                // first label without a color, so only the rows before it are shown.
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
                        Constant.getPixels(1, 30));
                paramsll.gravity = Gravity.CENTER;
                llout.setLayoutParams(paramsll);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        Constant.getPixels(1, 12), Constant.getPixels(1, 12));
                params.leftMargin = Constant.getPixels(1, 4);
                GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.circle);
                shape.setColor(rangecolor.get(i));
                ImageView iv = new ImageView(getActivity());
                iv.setBackgroundDrawable(shape);
                iv.setLayoutParams(params);
                llout.addView(iv);

                LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramstv.leftMargin = Constant.getPixels(1, getResources().getDimension(R.dimen.usage_range_margin_left));
                paramstv.rightMargin = Constant.getPixels(1, getResources().getDimension(R.dimen.usage_range_margin_right));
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

    int getPixels(int unit, float size) {
        // Uses the system display metrics, not the activity's. Unit 1 is
        // TypedValue.COMPLEX_UNIT_DIP, so 12 at density 2.0 gives 24 pixels. The cast drops any
        // fraction.
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, size, metrics);
    }

    public void CompareValue(String todayvalue) {
        try{
            // An empty string leaves the text unchanged. The argument must not be null, since only
            // parse and resource errors are caught here.
            if(!todayvalue.equalsIgnoreCase("")) {
                DecimalFormat f = new DecimalFormat("#0.00");
                Double ftvalue = Double.parseDouble(todayvalue);

                String finalvalue = f.format(ftvalue);
                // The three range branches of each case set the same text. Only the unit differs:
                // " CCF" after the value when currentstate1 is 1, "$" before it when it is 2.
                // Example: "3.456" shows as "3.46 CCF". currentstate2 values 1, 2 and 3 pick
                // hourly, daily and monthly, and both 4 and 32 pick seasonal. Any other pair
                // leaves the text unchanged.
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
     * Returns the date dayscount days from now as MM/dd/yyyy text. Negative counts go back, e.g.
     * -1 gives the day before.
     */
    public static String addDaystocurrentdate(int dayscount) {
        String returndate="";
        SimpleDateFormat dateformat=null;
        Calendar calendar = Calendar.getInstance(); // creates calendar
        calendar.add(Calendar.DATE, dayscount); // adds dayscount
        Date dateBefore1Days = calendar.getTime();
        System.out.println("date in local time :" + dateBefore1Days);

        // The date is shifted in the device's time zone and then formatted in America/Los_Angeles.
        // Near midnight the result can therefore differ by a day from the device's own calendar
        // date.
        String timeZone = "America/Los_Angeles";
        TimeZone tzByIANA = TimeZone.getTimeZone(timeZone);
        dateformat = new SimpleDateFormat("MM/dd/yyyy");
        dateformat.setTimeZone(tzByIANA);
        returndate=dateformat.format(dateBefore1Days);
        System.out.println("date in PST :" + returndate);
        return returndate;

    }

}
