/*
 * Shows the billing menu screen. It wires six tappable rows to callbacks on the host activity and
 * shows or hides those rows from feature flags and the PAYMENTCONFIG setting. It then fetches
 * billing records in the background to fill the due-date or balance text. onAttach must run first
 * so mCallback is set before any click can happen. onCreateView binds the views, then calls
 * setHideShow, which needs the row fields, then starts loadbillingdatatask. That task replaces the
 * static billingdatarray off the UI thread and formats the result back on the UI thread.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Billing_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Billing_Selection_Screen_Fragment extends BaseFragment {
    /**
     * Holds the host activity, cast in onAttach; every row click is routed through it, and
     * onAttach runs before onCreateView attaches the listeners, so it is set by the time a click
     * can arrive.
     */
    Billing_Selection_Screen_Fragment_Listener mCallback;
    // Container Activity must implement this interface
    public interface Billing_Selection_Screen_Fragment_Listener {
        /**
         * Each selection method that takes a position is called with 0 by this fragment;
         * onRecurringbill_selected is the only one without an argument.
         */
        public void onPaybill_utlitybill_selected(int position);
        public void onPaybill_Budgetmybill_selected(int position);
        public void onPaybill_history_selected(int position);
        public void onRecurringbill_selected();
        public void onPaybill_levelPayment_selected(int position);
        public void onPaybill_rateAnalysis_selected(int position);

    }

    public RelativeLayout cv_budget;
    RelativeLayout cv_utilitybill,cv_payment_history,cv_budgetmybill,cv_recurring_bill,cv_level_payment,cv_rate_analysis;
    TextView tv_editmode, tv_due_date_label,tv_due_date_value,tv_modulename;
    ProgressDialog progressdialog;
    Boolean budgetmybill= true;
    /**
     * Filled from shared preferences in onCreateView before the task is started, because
     * doInBackground reads it when calling the billing web service.
     */
    String accountnumber = "";
    /**
     * Static, so one list is shared by every instance of this fragment; the task replaces the
     * reference with the web service result rather than adding to it.
     */
    public static ArrayList<Billing_dataset>billingdatarray=new ArrayList<>();
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The host activity must implement the listener interface; any other activity fails
            // here at attach time instead of at the first click.
            mCallback = (Billing_Selection_Screen_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_billing_selection_screen, container,false);

        try {
            tv_due_date_label = (TextView)view.findViewById(R.id.tv_due_date_label);
            tv_due_date_value = (TextView)view.findViewById(R.id.tv_due_date_value);
            setDefaultVariables();

            cv_utilitybill=(RelativeLayout) view.findViewById(R.id.cv_utility);
            cv_payment_history=(RelativeLayout) view.findViewById(R.id.cv_payment);
            cv_budgetmybill=(RelativeLayout) view.findViewById(R.id.cv_budget);
            cv_recurring_bill=(RelativeLayout) view.findViewById(R.id.cv_recurring_bill);
            cv_level_payment=(RelativeLayout) view.findViewById(R.id.cv_level_payment);
            cv_rate_analysis=(RelativeLayout) view.findViewById(R.id.cv_rate_analysis);
            // Looked up in the activity's layout, not in this fragment's inflated view, and hidden
            // because this screen has no edit mode.
            tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            tv_modulename= (TextView)getActivity().findViewById(R.id.tv_modulename);
            // The screen title comes from the label lookup keyed by the Billing string resource
            // and the current languageCode.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing),languageCode));
           // Must come after the six row fields are assigned, since setHideShow calls
           // setVisibility on each of them.
           setHideShow();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            // Read before the task is launched, so the background call sees the stored default
            // account.
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            FragmentManager fragmentManager=getFragmentManager();
            fragmentManager.beginTransaction();
            cv_utilitybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row listener only forwards the tap to the host activity; navigation
                    // itself happens there.
                    mCallback.onPaybill_utlitybill_selected(0);
                }

            });
            cv_payment_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onPaybill_history_selected(0);
                }

            });
            cv_budgetmybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onPaybill_Budgetmybill_selected(0);
                }
            });
            cv_recurring_bill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onRecurringbill_selected();
                }
            });
            cv_level_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onPaybill_levelPayment_selected(0);
                }
            });

            cv_rate_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onPaybill_rateAnalysis_selected(0);
                }
            });
            // The fetch runs only with a network connection; otherwise any existing dialog is
            // cancelled and a network alert is shown. progressdialog is an instance field, so a
            // dialog from an earlier task can still be referenced here.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadbillingdatatask billtask = new loadbillingdatatask();
                // Set before execute because onPreExecute uses this context to show the progress
                // dialog.
                billtask.applicationContext = getActivity();
                billtask.execute();
            } else {
                if (progressdialog != null)
                    progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
            globalvariables.findAlltexts((ViewGroup) view);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Applies the four Billing feature flags first, then lets PAYMENTCONFIG override: 0 forces
     * level payment, rate analysis, budget and recurring rows visible, 1 forces those four hidden,
     * and any other value keeps the flag results. Utility bill and history rows depend only on
     * their flags. Level payment and rate analysis keep their layout visibility unless
     * PAYMENTCONFIG is 0 or 1.
     */
    public void setHideShow(){
        try{
            //*************************************FeatureHideShow**************************************************************
            if(DBNew.getFeatureShowStatus("Billing.UtilityBill")) {
                cv_utilitybill.setVisibility(View.VISIBLE);
            }
            else{
                cv_utilitybill.setVisibility(View.GONE);
            }
            if(DBNew.getFeatureShowStatus("Billing.History")){
                cv_payment_history.setVisibility(View.VISIBLE);
            }
            else{
                cv_payment_history.setVisibility(View.GONE);
            }
            if(DBNew.getFeatureShowStatus("Billing.BudgetMyBill")){
                cv_budgetmybill.setVisibility(View.VISIBLE);
            }
            else{
                cv_budgetmybill.setVisibility(View.GONE);
            }
            if(DBNew.getFeatureShowStatus("Billing.RecurringBill")){
                cv_recurring_bill.setVisibility(View.VISIBLE);
            }
            else{
                cv_recurring_bill.setVisibility(View.GONE);
            }
            // Because this runs after the flag checks, it wins; for example, with
            // Billing.BudgetMyBill off and PAYMENTCONFIG 0, the budget row still ends up visible.
            if(globalvariables.PAYMENTCONFIG==0){
                cv_level_payment.setVisibility(View.VISIBLE);
                cv_rate_analysis.setVisibility(View.VISIBLE);
                cv_budgetmybill.setVisibility(View.VISIBLE);
                cv_recurring_bill.setVisibility(View.VISIBLE);
            }
            if(globalvariables.PAYMENTCONFIG==1){
                cv_level_payment.setVisibility(View.GONE);
                cv_rate_analysis.setVisibility(View.GONE);
                cv_budgetmybill.setVisibility(View.GONE);
                cv_recurring_bill.setVisibility(View.GONE);
            }

        }
        catch(Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Returns the English ordinal suffix for a day of the month; it is used to build text such as
     * "9th" for the due date.
     */
    private String getDayNumberSuffix(int day) {
        String datesufix = "";
        try {
            // 11, 12 and 13 are checked before the modulo, because 11 % 10 is 1 and would
            // otherwise give "11st".
            if (day >= 11 && day <= 13) {
                datesufix = "th";
            }
            else {
                // Uses the last digit: 1 gives "st", 22 gives "nd", 23 gives "rd", and 4, 20 or 30
                // give "th".
                switch (day % 10) {
                    case 1:
                        datesufix = "st";
                        break;
                    case 2:
                        datesufix = "nd";
                        break;
                    case 3:
                        datesufix= "rd";
                        break;
                    default:
                        datesufix = "th";
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return datesufix;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Replaces a month name with its translated label by substring match on the English
     * three-letter abbreviation, testing months in order and taking the first match. If nothing
     * matches, the input is returned unchanged. A null input throws inside the try, is caught, and
     * null is returned.
     */
    public String setMonth(String prodate)
    {

        try{

            // The caller passes a full month name formatted with the default locale, so these
            // checks match only when that locale yields English month names, e.g. "March" contains
            // "Mar".
            if(prodate.contains("Jan"))
            {
                prodate = DBNew.getLabelText("ML_SvngLdr_LstItem_1",languageCode);
            }
            else if(prodate.contains("Feb"))
            {
                prodate = DBNew.getLabelText("ML_SvngLdr_LstItem_2",languageCode);
            }
            else if(prodate.contains("Mar"))
            {
                prodate = DBNew.getLabelText("ML_SvngLdr_LstItem_3",languageCode);
            }
            else if(prodate.contains("Apr"))
            {
                prodate = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr",languageCode);
            }
            else if(prodate.contains("May"))
            {
                prodate = DBNew.getLabelText("ML_Month_May",languageCode);
            }
            else if(prodate.contains("Jun"))
            {
                prodate = DBNew.getLabelText("ML_SvngLdr_LstItem_6",languageCode);
            }
            else if(prodate.contains("Jul"))
            {
                prodate = DBNew.getLabelText("ML_SvngLdr_LstItem_7",languageCode);
            }
            else if(prodate.contains("Aug"))
            {
                prodate = DBNew.getLabelText("ML_SvngLdr_LstItem_8",languageCode);
            }
            else if(prodate.contains("Sep"))
            {
                prodate = DBNew.getLabelText("ML_SvngLdr_LstItem_9",languageCode);
            }
            else if(prodate.contains("Oct"))
            {
                prodate = DBNew.getLabelText("ML_SvngLdr_LstItem_10",languageCode);
            }
            else if(prodate.contains("Nov"))
            {
                prodate = DBNew.getLabelText("ML_SvngLdr_LstItem_11",languageCode);
            }
            else if(prodate.contains("Dec"))
            {
                prodate = DBNew.getLabelText("ML_SvngLdr_LstItem_12",languageCode);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return prodate;
    }
    /**
     * Written by the task for each record while it loops, so after the loop it holds the last
     * record's due date.
     */
    String duedate= "";
    /**
     * Three-stage background load: onPreExecute shows a wait dialog on the UI thread,
     * doInBackground calls the billing web service, and onPostExecute closes the dialog and writes
     * the due-date or balance text.
     */
    private class loadbillingdatatask extends AsyncTask<Void, Void, Integer> {

        protected Context applicationContext;
        @Override
        protected void onPreExecute() {
            try {
                // A new dialog is created only when none exists or the old one is no longer
                // showing, so a dialog that is already visible is reused and not stacked.
                if(progressdialog!=null)
                {
                    if(!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

                    }
                }
                else
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Empties the old list object before the field is pointed at the new result; if
                // loadbilling throws, the field keeps that now-empty list and onPostExecute skips
                // the update.
                if(!billingdatarray.isEmpty())
                    billingdatarray.clear();
                billingdatarray=WebServicesPost.loadbilling(accountnumber,sharedpref.loadPreferences("logintoken"),languageCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns 1; onPostExecute does not use the value.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // Cancelled before the UI update; if no dialog was created, the exception is
                // caught and the text is still filled below.
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The update runs only when at least one record was loaded. If the field was set
                // to null, size() throws and the generic catch below handles it.
                if (billingdatarray.size()>0 && !billingdatarray.toString().equalsIgnoreCase("null") ){

                    for (int i=0;i<billingdatarray.size();i++)
                    {
                        // With PAYMENTCONFIG 1 the value shows the formatted due date; otherwise
                        // the label and value switch to the remaining balance.
                        if(globalvariables.PAYMENTCONFIG==1) {
                            Calendar calenderview = Calendar.getInstance();
                            int year = calenderview.get(Calendar.YEAR);
                            int month = calenderview.get(Calendar.MONTH) + 1;
                            int day = calenderview.get(Calendar.DAY_OF_MONTH);
                            // Today is built as month/day/year without zero padding, for example
                            // month 4 and day 9 as "4/9/…". It is parsed with the same pattern as
                            // the due date, so both become midnight dates that compare by calendar
                            // day.
                            String currentdate = Integer.toString(month) + "/" + Integer.toString(day) + "/" + Integer.toString(year);

                            duedate = billingdatarray.get(i).getBillDueDate();
                            SimpleDateFormat dateformatter = new SimpleDateFormat("MM/dd/yyyy");
                            Date DateObj= null;
                            Date CurrDateObj=null;
                            try {
                                DateObj = dateformatter.parse(duedate);
                                CurrDateObj = dateformatter.parse(currentdate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }



                            // after() is strict, so a due date equal to today goes to the else
                            // branch together with past dates.
                            if (DateObj.after(CurrDateObj)){
                                try {

                                    Date current_date = new Date();
                                    int current_day = current_date.getDate();
                                    int currentMonth = current_date.getMonth() + 1;
                                    int currentYear = current_date.getYear() + 1900;
                                    String datetodisplay = "";
                                    String due_date = billingdatarray.get(i).getBillDueDate();
                                    // Splits the due date at its first and last slash. For
                                    // example, a month part "04" parses to 4 and a day part "09"
                                    // parses to 9, while the year is everything after the last
                                    // slash.
                                    int due_month = Integer.parseInt(due_date.substring(0, due_date.indexOf('/')));
                                    int due_day = Integer.parseInt(due_date.substring(due_date.indexOf('/') + 1, due_date.lastIndexOf('/')));
                                    int due_year = Integer.parseInt(due_date.substring(due_date.lastIndexOf('/') + 1, due_date.length()));

                                    // The parts are rejoined as "9 4 year" and parsed day-first,
                                    // then formatted as the full month name. setMonth translates
                                    // that name, and the day and its suffix are appended, giving
                                    // the April label followed by " 9th, " and the year.
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
                                    Date dt;
                                    try {
                                        dt = sdf.parse(due_day + " " + due_month + " " + due_year);

                                        datetodisplay = setMonth(new SimpleDateFormat("MMMM").format(dt)) + " " + due_day + getDayNumberSuffix(due_day)+ ", " + due_year;
                                        System.out.println("date " + dt);
                                        System.out.println("datetodisplay " + datetodisplay);
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                    }

                                    // If parsing failed, datetodisplay is still empty here, so the
                                    // value text is cleared instead of keeping its old content.
                                    tv_due_date_value.setText(datetodisplay);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            else{
                                // This branch builds the same display text as the one above; the
                                // only difference is the pink text colour applied afterwards.
                                try {

                                    Date current_date = new Date();
                                    int current_day = current_date.getDate();
                                    int currentMonth = current_date.getMonth() + 1;
                                    int currentYear = current_date.getYear() + 1900;
                                    String datetodisplay = "";
                                    String due_date = billingdatarray.get(i).getBillDueDate();
                                    int due_month = Integer.parseInt(due_date.substring(0, due_date.indexOf('/')));
                                    int due_day = Integer.parseInt(due_date.substring(due_date.indexOf('/') + 1, due_date.lastIndexOf('/')));
                                    int due_year = Integer.parseInt(due_date.substring(due_date.lastIndexOf('/') + 1, due_date.length()));

                                    SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
                                    Date dt;
                                    try {
                                        dt = sdf.parse(due_day + " " + due_month + " " + due_year);

                                       datetodisplay = setMonth(new SimpleDateFormat("MMMM").format(dt)) + " " + due_day + getDayNumberSuffix(due_day)+ ", " + due_year;
                                        System.out.println("date " + dt);
                                        System.out.println("datetodisplay " + datetodisplay);
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                    }

                                    tv_due_date_value.setText(datetodisplay);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Pink marks a due date that is today or already past.
                                tv_due_date_value.setTextColor(getResources().getColor(R.color.pink));

                            }

                        }
                        else{
                           // The label switches to the translated remaining-balance text, and the
                           // value always uses the first record. Every loop pass therefore writes
                           // the same text, e.g. " $120.50" if that record's total payable is
                           // 120.50.
                           tv_due_date_label.setText(DBNew.getLabelText("ML_BILLDASHBOARD_Lbl_RemainingBal",languageCode));
                            tv_due_date_value.setText(" $"+billingdatarray.get(0).getTotalPayable());
                        }

                    }
                }
            } catch (Resources.NotFoundException e) {
                // A missing colour or string resource is caught separately from other failures,
                // but both are only printed, leaving whatever text was already set.
                e.printStackTrace();
            } catch (Exception e) {
               e.printStackTrace();
            }
        }

    }
    
}
