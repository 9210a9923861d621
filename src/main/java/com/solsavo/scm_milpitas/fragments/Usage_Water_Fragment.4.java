package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Water usage screen; CompareValue formats a usage total for the current unit and duration, and
 * rotation swaps the chart layout between a landscape and a portrait arrangement.
 */
public class Usage_Water_Fragment extends Fragment {

    private LinearLayout scrollCompanion;
    String viewtype = "";
    LinearLayout li_chartlayout, ll_chart_extras;
    RelativeLayout cv_usagedetails, cv_usagestats, rel_summarylayout;
    String languageCode;

    TextView tv_todayusgaevalue;
    LinearLayout ll_water_allocation;
    TextView tv_water_allocation_detail;

    private ScrollView scroll;
    /**
     * Unit mode as CompareValue reads it: 1 gives an "HCF" suffix, 2 a "$" prefix, 3 thousands of
     * gallons ("K Gal").
     */
    int isHcf_Dollar_Gl = 1;
    /**
     * CompareValue only branches on 1, 2, 3, 4, 5 and 32; any other value leaves the usage text
     * unchanged.
     */
    int durationBtnSelected = 1;
    DBHelper DBNew = null;

    double hourlyhighrangekwh = 0.0;
    double dailyhighrangegallon = 0.0;
    double monthlyhighrangegallon = 0.0;
    double seasonalhighrangegallon = 0.0;
    double hourlyhighrangedollar = 0.0;
    double dailyhighrangedollar = 0.0;
    double monthlyhighrangedollar = 0.0;
    double seasonalhighrangedollar = 0.0;

    /**
     * Does nothing when value is empty; a null or non-numeric value makes the parsing below throw.
     */
    public void CompareValue(String value, String allocationValue) {
        if (!value.equalsIgnoreCase("")) {

            DecimalFormat form = new DecimalFormat("#0.00");
            Double ftvalue = 0.0, allocationvalue = 0.0;
            String finalvalue = "", allocationfinalvalue = "";

            // An empty allocation is shown as 0.00 instead of failing to parse.
            if (allocationValue.equalsIgnoreCase("")) {
                allocationValue = "0.0";
            }

            if (isHcf_Dollar_Gl == 3) {
                // Gallons are shown in thousands
                ftvalue = Double.parseDouble(value);
                // Only the displayed text is scaled, e.g. "2500" becomes "2.50"; ftvalue stays
                // unscaled, so the range checks below compare the raw gallon figure.
                finalvalue = form.format(ftvalue / 1000);

                allocationvalue = Double.parseDouble(allocationValue);
                // The allocation is not divided by 1000, which is why its suffix is " Gal" while
                // the usage shows " K Gal".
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

                if (ftvalue <= hourlyhighrangekwh) {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                } else if (ftvalue > hourlyhighrangekwh) {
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

                // The allocation text is set only in HCF and gallon modes; dollar modes leave
                // whatever it last held.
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
        Calendar cal = Calendar.getInstance();
        // Calendar rolls over month and year ends, and a negative count gives a past date.
        cal.add(Calendar.DAY_OF_MONTH, days);
        Date dateBefore1Days = cal.getTime();
        System.out.println("date in local time :" + dateBefore1Days);
        TimeZone tz = TimeZone.getTimeZone("America/Los_Angeles");
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        // The date is rendered in the Los Angeles zone, so near midnight it can differ by one day
        // from the device's local date.
        format.setTimeZone(tz);
        String resultDate = format.format(dateBefore1Days);
        System.out.println("date in PST :" + resultDate);
        return resultDate;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Use the landscape chart height from resources
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) li_chartlayout
                    .getLayoutParams();
            // The cast above needs li_chartlayout to sit inside a LinearLayout, or it throws
            // ClassCastException.
            layoutParams.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));

            // viewtype must hold the label text in the current language, because both sides are
            // compared against DBNew lookups; DBNew must be set before any rotation.
            li_chartlayout.setLayoutParams(layoutParams);
            // In graph view only the chart is shown
            if (!viewtype
                    .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode))
                    && viewtype
                    .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode))) {

                // The detail and stats sections are hidden only in graph view; otherwise they keep
                // their current visibility.
                ll_chart_extras.setVisibility(View.GONE);
                cv_usagedetails.setVisibility(View.GONE);
                cv_usagestats.setVisibility(View.GONE);
                rel_summarylayout.setVisibility(View.GONE);

            }
            // Moves the content from scrollCompanion into scroll; the portrait branch moves it
            // back, so the two branches must alternate or the source group will be empty.
            changeViewParent(scrollCompanion, scroll);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) li_chartlayout
                    .getLayoutParams();
            // The chart fills its parent again instead of using the fixed landscape height.
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            li_chartlayout.setLayoutParams(layoutParams);
            ll_chart_extras.setVisibility(View.VISIBLE);
            cv_usagedetails.setVisibility(View.VISIBLE);
            // The stats card stays hidden in portrait too, unlike the other sections restored
            // here.
            cv_usagestats.setVisibility(View.GONE);
            rel_summarylayout.setVisibility(View.VISIBLE);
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
}
