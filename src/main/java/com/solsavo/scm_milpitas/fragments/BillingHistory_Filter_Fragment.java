/*
 * Lets the user pick a date range for the billing history and hands it back to the history list.
 * Each option row (all, last one, two or three years, custom from–to) sets filterSelected, and
 * SelectedFilterType then moves the check mark and recomputes lowDueDate and highDueDate. Custom
 * dates come from DatePickerFragment dialogs, which write straight into the static date labels and
 * date strings. The host's Done label checks the range, then replaces the container with a new
 * BillingHistory_All_Fragment carrying the choice and dates as arguments. Opening the filter again
 * with those same arguments restores the earlier selection.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BillingHistory_Filter_Fragment extends BaseFragment {
    /**
     * Static so the static nested DatePickerFragment can set them; they point at the labels of the
     * most recently created filter view.
     */
    static TextView tv_fromdate, tv_todate;
    FilterOptionSelected filterSelected;
    LinearLayout layAll, layOneYear, layTwoYear, layThreeYear,
            layFromToYear, layFromto;
    TextView butAllCheck, butLastOneYearCheck, butLastTwoYearCheck,
            butLastThreeYearCheck, butFromToCheck;
    BillingHistory_All_Fragment.SelectedTab selectedTabName;
    /**
     * Range bounds passed on to the result list. They are empty for ALL and otherwise formatted by
     * getDateFormater; static for the same reason as the labels.
     */
    static String lowDueDate, highDueDate;
    TextView tv_editmode, tv_back;
    /**
     * FROM_TWO is the custom from–to range whose date labels sit in layFromto.
     */
    enum FilterOptionSelected {
        ALL, ONEYEAR, TWO_YEAR, THREE_YEAR, FROM_TWO
    }
    /**
     * Each row listener acts only when the option really changes, so tapping the already selected
     * row neither recomputes dates nor clears a custom range.
     */
    private View.OnClickListener allClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (filterSelected != FilterOptionSelected.ALL) {
                filterSelected = FilterOptionSelected.ALL;
                SelectedFilterType();
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayout must fill mainView before initalize looks up child views in it.
        setLayout(inflater,container,R.layout.fragment_billinghistory_filter);
        setDefaultVariables();
        initalize();
        return mainView;
    }



    private void initalize() {
        // The Done and back labels belong to the activity's layout, not this fragment's, so they
        // are found through getActivity().
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_back = (TextView) getActivity().findViewById(
                R.id.tv_back);

        layAll = (LinearLayout) mainView.findViewById(R.id.layAll);
        layOneYear = (LinearLayout) mainView
                .findViewById(R.id.layOneYear);
        layTwoYear = (LinearLayout) mainView
                .findViewById(R.id.layTwoYear);
        layThreeYear = (LinearLayout) mainView
                .findViewById(R.id.layThreeYear);
        layFromToYear = (LinearLayout) mainView
                .findViewById(R.id.layFromToYear);

        layFromto = (LinearLayout) mainView.findViewById(R.id.layFromto);

        butAllCheck = (TextView) mainView.findViewById(R.id.butAllCheck);
        butLastOneYearCheck = (TextView) mainView
                .findViewById(R.id.butLastOneYearCheck);
        butLastTwoYearCheck = (TextView) mainView
                .findViewById(R.id.butLastTwoYearCheck);
        butLastThreeYearCheck = (TextView) mainView
                .findViewById(R.id.butLastThreeYearCheck);
        butFromToCheck = (TextView) mainView
                .findViewById(R.id.butFromToCheck);

        tv_fromdate = (TextView) mainView.findViewById(R.id.tv_fromdate);
        tv_todate = (TextView) mainView.findViewById(R.id.tv_todate);

        tv_editmode.setVisibility(View.VISIBLE);
        tv_editmode.setText(DBNew.getLabelText(getString(R.string.Common_Done), languageCode));
        tv_editmode.setOnClickListener(editModeClick);
        layAll.setOnClickListener(allClick);
        layOneYear.setOnClickListener(oneYearClick);
        layTwoYear.setOnClickListener(twoYearClick);
        layThreeYear.setOnClickListener(threeyearClick);
        layFromToYear.setOnClickListener(fromToClick);
        tv_fromdate.setOnClickListener(fromDateClick);
        tv_todate.setOnClickListener(toDateClick);
        try {
            Bundle b = getArguments();
            globalvariables.findAlltexts(mainView);
            // With no arguments filterSelected stays unset and no option shows a check mark.
            if (b != null) {
                selectedTabName = (BillingHistory_All_Fragment.SelectedTab) b.getSerializable("selectedTabName");
                // This key is present when coming back from a filtered result, so the earlier
                // choice and dates are restored instead of defaulting to ALL.
                if (b.containsKey("PAYMENT_STATUS_STRING")) {
                    filterSelected = (FilterOptionSelected) b.getSerializable("PAYMENT_STATUS_STRING");
                    lowDueDate = b.getString("PAYMENT_MODE_LOW_DUE_DATE");
                    highDueDate = b.getString("PAYMENT_MODE_HIGH_DUE_DATE");
                    setFilterFeilds();
                } else {

                    filterSelected = FilterOptionSelected.ALL;
                    SelectedFilterType();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * SelectedFilterType runs first. For FROM_TWO it tries to parse the labels before they hold
     * the restored dates; when that parse fails, the bundle values already in lowDueDate and
     * highDueDate are kept, and then the labels are filled with them.
     */
    private void setFilterFeilds() {
        SelectedFilterType();
        if (filterSelected == FilterOptionSelected.FROM_TWO) {
            tv_fromdate.setText(lowDueDate);
            tv_todate.setText(highDueDate);
            layFromto.setVisibility(View.VISIBLE);

        }
    }
    private View.OnClickListener oneYearClick = new View.OnClickListener() {

        public void onClick(View v) {
            if (filterSelected != FilterOptionSelected.ONEYEAR) {
                filterSelected = FilterOptionSelected.ONEYEAR;
                SelectedFilterType();
            }
        }
    };
    private View.OnClickListener twoYearClick = new View.OnClickListener() {

        public void onClick(View v) {
            if (filterSelected != FilterOptionSelected.TWO_YEAR) {
                filterSelected = FilterOptionSelected.TWO_YEAR;
                SelectedFilterType();
            }

        }
    };
    private View.OnClickListener threeyearClick = new View.OnClickListener() {

        public void onClick(View v) {
            if (filterSelected != FilterOptionSelected.THREE_YEAR) {
                filterSelected = FilterOptionSelected.THREE_YEAR;
                SelectedFilterType();
            }

        }
    };
    private View.OnClickListener fromToClick = new View.OnClickListener() {

        public void onClick(View v) {
            if (filterSelected != FilterOptionSelected.FROM_TWO) {

                filterSelected = FilterOptionSelected.FROM_TWO;
                SelectedFilterType();
            }

        }
    };

    /**
     * Done has three outcomes. A custom range with either label still reading "Select" gets a
     * prompt. A range whose start falls after its end gets a localized error. Any other case opens
     * the result list.
     */
    private View.OnClickListener editModeClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (filterSelected == FilterOptionSelected.FROM_TWO
                    && (tv_todate.getText().toString()
                    .equalsIgnoreCase("Select") || tv_fromdate
                    .getText().toString().equalsIgnoreCase("Select"))) {
                globalvariables.showAlert(
                        getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Message),
                                languageCode),
                        "Please Select Valid Period",
                        1,
                        DBNew.getLabelText(getString(R.string.Common_OK),
                                languageCode), "");
            } else {

                try {
                    // For ALL both dates are empty, so CheckDatesOnly would fail to parse them and
                    // return false; the ALL test keeps that case from showing an error.
                    // CheckDatesOnly parses with MM/dd/yyyy.
                    if (!(CheckDatesOnly(lowDueDate, highDueDate))
                            && filterSelected != FilterOptionSelected.ALL) {
                        // The localized message holds the placeholders \"Date To\" and \"Date
                        // From\", backslashes included, and they are replaced by the chosen high
                        // and low dates.
                        globalvariables
                                .showAlert(
                                        getActivity(),
                                        DBNew.getLabelText(
                                                getString(R.string.Common_Message),
                                                languageCode),
                                        DBNew.getLabelText(
                                                getString(R.string.Billing_DateFromCantBeLess),
                                                languageCode)
                                                .replace(
                                                        "\\\"Date To\\\"",
                                                        highDueDate)
                                                .replace("\\\"Date From\\\"",
                                                        lowDueDate),

                                        1,
                                        DBNew.getLabelText(
                                                getString(R.string.Common_OK),
                                                languageCode), "");

                    } else {
                        // Uses the same argument keys that initalize reads, so opening the filter
                        // again from the result restores this state. IsFiltered marks the result
                        // list as filtered.
                        FragmentManager fm = getFragmentManager();
                        Bundle b = new Bundle();
                        System.out.println("On Done..............");
                        b.putSerializable("PAYMENT_STATUS_STRING",
                                filterSelected);
                        b.putString("PAYMENT_MODE_HIGH_DUE_DATE", highDueDate);
                        b.putString("PAYMENT_MODE_LOW_DUE_DATE", lowDueDate);
                        b.putSerializable("selectedTabName", selectedTabName);
                        b.putBoolean("IsFiltered", true);
                        BillingHistory_All_Fragment billingHistoryResult = new BillingHistory_All_Fragment();
                        billingHistoryResult.setArguments(b);
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.li_fragmentlayout, billingHistoryResult,
                                "billingHistory_All_Fragment");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        // Added to the back stack so that back returns to this filter screen.
                        ft.addToBackStack("billingHistory_All_Fragment");
                        ft.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
    private View.OnClickListener fromDateClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag given to show() decides which label and which bound the picker fills; see
            // onDateSet.
            DialogFragment newFragment1 = new DatePickerFragment();
            newFragment1.show(getFragmentManager(),
                    "fromDate");

        }
    };
    private View.OnClickListener toDateClick = new View.OnClickListener() {

        public void onClick(View v) {
            DialogFragment newFragment1 = new DatePickerFragment();
            newFragment1.show(getFragmentManager(),
                    "toDate");

        }
    };
    /**
     * Clears every check mark and hides the custom range, then shows the mark for filterSelected
     * and recomputes the bounds. It is called after each change to filterSelected.
     */
    public void SelectedFilterType() {
        butAllCheck.setVisibility(View.INVISIBLE);
        butLastOneYearCheck.setVisibility(View.INVISIBLE);
        butLastTwoYearCheck.setVisibility(View.INVISIBLE);
        butLastThreeYearCheck.setVisibility(View.INVISIBLE);
        butFromToCheck.setVisibility(View.INVISIBLE);
        layFromto.setVisibility(View.GONE);
        // filterSelected must be set before this runs, because a switch on a null enum throws
        // NullPointerException.
        switch (filterSelected) {
            case ALL:
                butAllCheck.setVisibility(View.VISIBLE);
                lowDueDate = "";
                highDueDate = "";

                break;
            case ONEYEAR:
                butLastOneYearCheck.setVisibility(View.VISIBLE);
                setDateStringInCaseLastYears(1);
                break;
            case TWO_YEAR:
                butLastTwoYearCheck.setVisibility(View.VISIBLE);
                setDateStringInCaseLastYears(2);

                break;
            case THREE_YEAR:
                butLastThreeYearCheck.setVisibility(View.VISIBLE);
                setDateStringInCaseLastYears(3);
                break;
            case FROM_TWO:
                butFromToCheck.setVisibility(View.VISIBLE);
                layFromto.setVisibility(View.VISIBLE);
                // The custom range keeps whatever dates the labels show rather than computing new
                // ones.
                setDateStringIfnOtSet();
                break;

        }
    }
    /**
     * Runs the label text through getDateFormater and back to get the bound strings. Both parses
     * finish before either bound is assigned, so if either label fails to parse, neither bound
     * changes and both keep the previous option's values.
     */
    private void setDateStringIfnOtSet() {
        try {
            Date lowDuedateobj = getDateFormater().parse(tv_fromdate.getText().toString());
            Date highDueDateObj = getDateFormater().parse(tv_todate.getText().toString());
            lowDueDate = getDateFormater().format(lowDuedateobj);
            highDueDate = getDateFormater().format(highDueDateObj);

        }
        catch(ParseException e){
            e.printStackTrace();
        }
    }

    /**
     * Worked example: yearcount 3 gives low as today's date three years earlier and high as
     * today's date. Both bounds come from fresh Calendar instances taken at the current time.
     */
    private void setDateStringInCaseLastYears(int yearcount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -yearcount);
        Date rangeDate = calendar.getTime();
        lowDueDate = getDateFormater().format(rangeDate);
        rangeDate = Calendar.getInstance().getTime();
        highDueDate = getDateFormater().format(rangeDate);
        System.out.println("high date : " + highDueDate + " low: " + lowDueDate);
    }

    /**
     * Returns true when the start day is before or equal to the end day. Both parse to midnight
     * because the pattern has no time, so two equal days compare equal in the else branch. Any
     * parse failure, including empty strings, leaves the result false.
     */
    boolean CheckDatesOnly(String startDate, String endDate) {
        SimpleDateFormat dfDate = new SimpleDateFormat("MM/dd/yyyy",
                Locale.US);
        boolean b = false;
        try {
            if (dfDate.parse(startDate).before(dfDate.parse(endDate))) {
                b = true; // If start date is before end date
            } else {
                b = dfDate.parse(startDate).equals(dfDate.parse(endDate));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }
    /**
     * A single-date dialog; its tag, "fromDate" or "toDate", picks which label and bound it
     * updates.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        String fragmentTag;
        @SuppressLint("InlinedApi")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The tag is kept here so that onDateSet knows which date it is setting.
            fragmentTag = getTag();
            final Calendar calenderview = Calendar.getInstance();
            int year = calenderview.get(Calendar.YEAR);
            int month = calenderview.get(Calendar.MONTH);
            int day = calenderview.get(Calendar.DAY_OF_MONTH);
            Calendar minDateCalender = Calendar.getInstance();
            // Only YEAR changes, so the minimum is the current month, day and time three years
            // back, the same span as the longest preset.
            minDateCalender.set(Calendar.YEAR, year - 3);
            DatePickerDialog datepicker;
            datepicker = new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            datepicker.getDatePicker().setMinDate(minDateCalender.getTimeInMillis());
            // The maximum is the current moment, so no future date can be picked.
            datepicker.getDatePicker().setMaxDate(calenderview.getTimeInMillis());
            datepicker.getDatePicker().setCalendarViewShown(false);

            return datepicker;
        }

        public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
            Calendar c1 = Calendar.getInstance();
            // monthOfYear is zero-based like Calendar.MONTH, so it is passed on unchanged. The
            // time of day stays at the current time.
            c1.set(yr, monthOfYear, dayOfMonth);
            Date startDate = c1.getTime();

            // Both strings come from the same formatter, so the shown label and the stored bound
            // are identical.
            String selectedDateText = getDateFormater().format(
                    startDate);
            String dateForWebservice = getDateFormater().format(
                    startDate);
            // Any tag other than these two changes nothing.
            if (fragmentTag.equals("fromDate")) {
                tv_fromdate.setText(""+selectedDateText);
                lowDueDate = dateForWebservice;

            } else if (fragmentTag.equals("toDate")) {
                tv_todate.setText(""+selectedDateText);
                highDueDate = dateForWebservice;
            }
        }
    }



}
