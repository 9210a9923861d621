/*
 * Hosts the outage screens: it checks Google Play services, downloads current and planned outage
 * data in a background task, parses it into the GlobalAccess application object and two static
 * lists, and then adds the map fragment into li_fragmentlayout. The map and detail fragments call
 * back through the listener methods below. Each of those swaps the fragment in li_fragmentlayout,
 * sets the title in tv_modulename from a localized label and, except for the first map, pushes a
 * back-stack entry named after the fragment's tag. onBackPressed and the speech handler in
 * onActivityResult find the visible fragment by those same tag strings, so the tags passed to
 * replace/add and to findFragmentByTag must stay identical. The shared transaction field is
 * overwritten by every navigation method and only matters until its commit.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.OutageMapParser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_milpitas.fragments.Outage.Outage_Planned_Reportinfo_Fragment;
import com.solsavo.scm_milpitas.fragments.Outage.Outage_current_detail_fragment;
import com.solsavo.scm_milpitas.fragments.Outage.Outage_current_reportinfo_Fragment;
import com.solsavo.scm_milpitas.fragments.Outage.Outage_googlemap_Fragment;
import com.solsavo.scm_milpitas.fragments.Outage.Outage_planned_detail_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the listener for the map fragment's current and planned callbacks and for both detail
 * fragments, so all navigation between outage screens is decided here rather than inside the
 * fragments.
 */
public class OutagesMap_Screen extends BaseActivity implements View.OnClickListener,
        Outage_googlemap_Fragment.OutageCurrent_fragment_Listener,
        Outage_googlemap_Fragment.OutagePlanned_fragment_Listener,
        Outage_planned_detail_Fragment.OutagePlanned_detail_fragment_Listener,
        Outage_current_detail_fragment.OutageCurrent_detail_fragment_Listener {

    TextView tv_modulename, tv_editmode, tv_back;
    TextView tv_current, tv_planned, tv_report;
    /**
     * Only li_fragmentlayout's id is used as a container; every fragment transaction in this class
     * targets R.id.li_fragmentlayout.
     */
    LinearLayout li_current_outages, li_plannd_outages, li_report,
            li_fragmentlayout;
    /**
     * Public and static, and assigned in onPostExecute to the same list objects stored on
     * GlobalAccess, so both references see the same entries; each stays null until the first
     * download has been parsed.
     */
    public static ArrayList<Zipcode_outage_dataset> vectCurrentOutageDetailArray;
    public static ArrayList<Zipcode_outage_dataset> vectPlannedOutageDetailArray;
    /**
     * Source of every visible label through getLabelText with languageCode, and of the feature
     * switches checked with getFeatureShowStatus.
     */
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    FragmentTransaction transaction;
    GlobalAccess globalvariables;
    /**
     * Used for the transactions and popBackStackImmediate calls; onBackPressed and
     * onActivityResult call getSupportFragmentManager directly for their tag lookups.
     */
    FragmentManager manager = getSupportFragmentManager();
    String accountnumber = "";
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread;
     * both stay empty strings if the download step is skipped.
     */
    String CurrentResult = "";
    String PlannedResult = "";
    /**
     * Play services result code from onCreate; it is also passed to getErrorPendingIntent by the
     * Update button and checked again in onResume.
     */
    int status;
    String languageCode;
    /**
     * Holds the last update dialog shown, so onResume can see whether one is already on screen
     * before building another.
     */
    AlertDialog updateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView; the framework rejects feature
        // requests once content has been added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_postlogin);

        // Each setup step has its own try block, so a failure reading preferences or the database
        // does not stop the views from being bound; the field that failed simply stays null or at
        // its default.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(OutagesMap_Screen.this);
            DBNew = DBHelper.getInstance(OutagesMap_Screen.this);
            languageCode = sharedpref
                    .loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only Resources.NotFoundException is caught here, so any other exception thrown while
        // binding views or setting the title leaves onCreate.
        try {

            // Speech initilization.
            setMicroPhone();
            li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
            li_current_outages = (LinearLayout) findViewById(R.id.li_current_outages);
            li_plannd_outages = (LinearLayout) findViewById(R.id.li_plannd_outages);
            li_report = (LinearLayout) findViewById(R.id.li_report);
            tv_current = (TextView) findViewById(R.id.tv_current);
            tv_planned = (TextView) findViewById(R.id.tv_planned);
            tv_report = (TextView) findViewById(R.id.tv_report);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            // The title is a database lookup keyed by the string resource and the saved language
            // code, not the resource text itself.
            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Outage_Label), languageCode));
            tv_editmode.setVisibility(View.GONE);
            // setStatusBarColor exists only from API 21, so older devices keep the default status
            // bar; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the color to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow();
                w.setFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(getResources().getColor(
                        R.color.apptheme_primary_color));

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {
            accountnumber = sharedpref
                    .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        View v = null;
        try {

            // Three outcomes: SUCCESS starts the download when a network is available,
            // SERVICE_VERSION_UPDATE_REQUIRED shows the update dialog, and any other code does
            // neither, leaving li_fragmentlayout empty.
            status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (status == ConnectionResult.SUCCESS) {
                if (globalvariables.haveNetworkConnection(this)) {
                    // applicationContext must be assigned before execute, because execute runs
                    // onPreExecute on this thread straight away and that method builds the
                    // ProgressDialog from it.
                    outagewebservicetask task = new outagewebservicetask();
                    task.applicationContext = OutagesMap_Screen.this;
                    task.execute();

                } else {
                    // Without a network only the alert is shown; no download runs and no map
                    // fragment is added.
                    globalvariables.Networkalertmessage(this);
                }

            } else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                // setCancelable(false) below means the dialog can only be closed through its two
                // buttons.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        this);

                alertDialogBuilder.setTitle(DBNew.getLabelText(
                        getString(R.string.Update_GooglePlay), languageCode));
                alertDialogBuilder
                        .setMessage(
                                DBNew.getLabelText(
                                        getString(R.string.Update_GooglePlayServices),
                                        languageCode))
                        .setCancelable(false)
                        .setPositiveButton(
                                DBNew.getLabelText(
                                        getString(R.string.Common_Cancel),
                                        languageCode),
                                new DialogInterface.OnClickListener() {
                                    // The positive button, labelled with the localized Cancel
                                    // text, starts the dashboard; this activity is not finished
                                    // here and stays on the back stack.
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        // Go back to the dashboard
                                        Intent dashboardIntent = new Intent(
                                                OutagesMap_Screen.this,
                                                Dashboard_Screen.class);
                                        startActivity(dashboardIntent);

                                    }
                                })
                        .setNegativeButton("Update",
                                new DialogInterface.OnClickListener() {
                                    // Sends the resolution PendingIntent that Play services builds
                                    // for the stored status code, with request code 0; a cancelled
                                    // intent is only logged.
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        try {
                                            GooglePlayServicesUtil
                                                    .getErrorPendingIntent(
                                                            status,
                                                            OutagesMap_Screen.this,
                                                            0).send();
                                        } catch (PendingIntent.CanceledException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
                // Kept so onResume does not stack a second dialog over this one on the first
                // resume after onCreate.
                updateDialog = alertDialog;

            }
            // The root content view is looked up after the Play services branch and handed to
            // findAlltexts below.
            v = this.findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        globalvariables.findAlltexts((ViewGroup) v);

    }

    @Override
    public void onClick(View arg0) {

        try {
            if (arg0 == tv_back)

            {
                onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Outage_googlemap_Fragment Outage_googlemap_Fragment = (Outage_googlemap_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("Outages_google_Fragment");
            Outage_planned_detail_Fragment outage_planneddetail_fragment = (Outage_planned_detail_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("Outage_planned_detail_Fragment");
            Outage_current_detail_fragment outage_currentdetail_fragment = (Outage_current_detail_fragment) getSupportFragmentManager()
                    .findFragmentByTag("Outage_current_detail_fragment");

            Outage_Planned_Reportinfo_Fragment outage_planned_reportinfo_fragment = (Outage_Planned_Reportinfo_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("Outage_Planned_Reportinfo_Fragment");

            // Checks run in a fixed order (map, current detail, planned detail, planned report
            // info, anything else), and the first visible match decides.
            if (Outage_googlemap_Fragment != null
                    && Outage_googlemap_Fragment.isVisible()) {

                // The map is the top level of this screen, so back leaves the activity even if
                // back-stack entries lie beneath it.
                finish();

            } else if (outage_currentdetail_fragment != null
                    && outage_currentdetail_fragment.isVisible()) {

                // Leaving the current detail builds a new map fragment with TABSELECTED "current"
                // instead of popping, so the map reopens on the same tab; each such return pushes
                // another back-stack entry.
                tv_modulename.setText(DBNew.getLabelText(
                        getString(R.string.Outage_Label), languageCode));
                transaction = manager.beginTransaction();
                Bundle args = new Bundle();
                args.putString("TABSELECTED", "current");
                Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
                fragment.setArguments(args);
                transaction.replace(R.id.li_fragmentlayout, fragment,
                        "Outages_google_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Outages_google_Fragment");
                transaction.commit();

            } else if (outage_planneddetail_fragment != null
                    && outage_planneddetail_fragment.isVisible()) {
                // Same as the current branch, but reopens the map on the "planned" tab.
                tv_modulename.setText(DBNew.getLabelText(
                        getString(R.string.Outage_Label), languageCode));
                transaction = manager.beginTransaction();
                Bundle args = new Bundle();
                args.putString("TABSELECTED", "planned");
                Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
                fragment.setArguments(args);
                transaction.replace(R.id.li_fragmentlayout, fragment,
                        "Outages_google_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Outages_google_Fragment");
                transaction.commit();

            }
            // Planned report info
            else if (outage_planned_reportinfo_fragment != null
                    && outage_planned_reportinfo_fragment.isVisible()) {
                // fromMap is true only when onOutage_planned_detail_reportinfo_selected_from_Map
                // opened this fragment; the default false covers the route from the planned list.
                Boolean fromMap = outage_planned_reportinfo_fragment
                        .getArguments().getBoolean("fromMap", false);
                // From the map, back rebuilds the map on the planned tab; from the list it pops
                // one entry, which returns to the planned detail list, and restores the list
                // title.
                if (fromMap) {
                    tv_modulename.setText(DBNew.getLabelText(
                            getString(R.string.Outage_Label), languageCode));
                    transaction = manager.beginTransaction();
                    Bundle args = new Bundle();
                    args.putString("TABSELECTED", "planned");
                    Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
                    fragment.setArguments(args);
                    transaction.replace(R.id.li_fragmentlayout, fragment,
                            "Outages_google_Fragment");
                    transaction
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack("Outages_google_Fragment");
                    transaction.commit();
                } else {
                    getSupportFragmentManager().popBackStack();
                    tv_modulename.setText(DBNew.getLabelText(
                            getString(R.string.Outage_List_Label), languageCode));
                }

            } else {
                // Covers every other fragment, such as the current report info. With an empty back
                // stack there is nothing to pop, so the activity finishes; otherwise one entry is
                // popped and the list title is set.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                    return;
                }
                getSupportFragmentManager().popBackStack();
                // popBackStack is asynchronous, so the title changes before the popped fragment is
                // actually shown.
                tv_modulename.setText(DBNew.getLabelText(
                        getString(R.string.Outage_List_Label), languageCode));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);
        // status is only set in onCreate. The dialog is shown again on every resume where it is not
        // already showing, including the
        // return from the update flow, until the screen is recreated. Until it is set, the field
        // keeps its default, which is not SERVICE_VERSION_UPDATE_REQUIRED.
        if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                && (updateDialog == null || !updateDialog.isShowing())) {
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        OutagesMap_Screen.this);

                alertDialogBuilder.setTitle(DBNew.getLabelText(
                        getString(R.string.Update_GooglePlay), languageCode));
                alertDialogBuilder
                        .setMessage(
                                DBNew.getLabelText(
                                        getString(R.string.Update_GooglePlayServices),
                                        languageCode))
                        .setCancelable(false)
                        .setPositiveButton(
                                DBNew.getLabelText(
                                        getString(R.string.Common_Cancel),
                                        languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        // Go back to the dashboard
                                        Intent dashboardIntent = new Intent(
                                                OutagesMap_Screen.this,
                                                Dashboard_Screen.class);
                                        startActivity(dashboardIntent);
                                    }
                                })
                        .setNegativeButton("Update",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        try {
                                            GooglePlayServicesUtil
                                                    .getErrorPendingIntent(
                                                            status,
                                                            OutagesMap_Screen.this,
                                                            0).send();
                                        } catch (PendingIntent.CanceledException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
                // Points updateDialog at the newest dialog, so the isShowing check above applies
                // to it on the next resume.
                updateDialog = alertDialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void outage_current_leftarrow_selected(int position) {

        try {
            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Outage_List_Label), languageCode));

            transaction = manager.beginTransaction();
            if (DBNew.getFeatureShowStatus("Outages.Current"))
            {
                transaction
                        .replace(R.id.li_fragmentlayout,
                                new Outage_current_detail_fragment(),
                                "Outage_current_detail_fragment");
                // A fade transition and a back-stack entry named like the tag, so onBackPressed
                // and the pop-by-name methods can find this entry later.
                transaction
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction
                        .addToBackStack("Outage_current_detail_fragment");
                transaction.commit();

            } else {
                transaction
                        .replace(R.id.li_fragmentlayout,
                                new Outage_planned_detail_Fragment(),
                                "Outage_planned_detail_Fragment");
                transaction
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction
                        .addToBackStack("Outage_planned_detail_Fragment");
                transaction.commit();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPaybill_outage_planned_leftarrow_selected(
            int position) {

        try {
            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Outage_List_Label), languageCode));

            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Outage_planned_detail_Fragment(),
                    "Outage_planned_detail_Fragment");
            transaction
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack("Outage_planned_detail_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Current detail
    @Override
    public void onPaybill_outage_current_detail_selected(int position) {
        try {
            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Outage_List_Label), languageCode));
            // Created up front but committed only when nothing was popped, so on a successful pop
            // this instance is discarded.
            Outage_current_detail_fragment outage_current_list_fragment = new Outage_current_detail_fragment();
            String backStateName = "Outage_current_detail_fragment";

            boolean fragmentPopped = manager.popBackStackImmediate(
                    backStateName, 0);

            // Example: stack [map entry, current detail, current report info] pops the report
            // info, returns true and commits nothing. With no such entry, or with it already on
            // top, nothing is popped, so a new one is pushed.
            if (!fragmentPopped) { // fragment not in back stack, create it.
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout,
                        outage_current_list_fragment,
                        "Outage_current_detail_fragment");
                transaction
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction
                        .addToBackStack("Outage_current_detail_fragment");
                transaction.commit();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onOutage_planned_detail_reportinfo_selected_from_Map(int position) {
        try {
            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Outage_Detail_Label), languageCode));
            transaction = manager.beginTransaction();

            Bundle args = new Bundle();
            // position is handed to the report info fragment through its arguments.
            args.putInt("position", position);
            args.putBoolean("fromMap", true);
            Outage_Planned_Reportinfo_Fragment outageplanned_report_Fragment = new Outage_Planned_Reportinfo_Fragment();
            outageplanned_report_Fragment.setArguments(args);

            transaction.replace(R.id.li_fragmentlayout,
                    outageplanned_report_Fragment,
                    "Outage_Planned_Reportinfo_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("Outage_Planned_Reportinfo_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Planned detail
    @Override
    public void onPaybill_outage_planned_detail_reportinfo_selected(
            int position) {
        try {
            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Outage_Detail_Label), languageCode));
            transaction = manager.beginTransaction();

            Bundle args = new Bundle();
            args.putInt("position", position);
            Outage_Planned_Reportinfo_Fragment outageplanned_report_Fragment = new Outage_Planned_Reportinfo_Fragment();
            outageplanned_report_Fragment.setArguments(args);

            transaction.replace(R.id.li_fragmentlayout,
                    outageplanned_report_Fragment,
                    "Outage_Planned_Reportinfo_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("Outage_Planned_Reportinfo_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPaybill_outage_planned_detail_selected(int position) {
        try {
            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Outage_List_Label), languageCode));

            Outage_planned_detail_Fragment outage_planned_list_fragment = new Outage_planned_detail_Fragment();

            String backStateName = "Outage_planned_detail_Fragment";

            boolean fragmentPopped = manager.popBackStackImmediate(
                    backStateName, 0);

            if (!fragmentPopped) { // fragment not in back stack, create it.
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout,
                        outage_planned_list_fragment,
                        "Outage_planned_detail_Fragment");
                transaction
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction
                        .addToBackStack("Outage_planned_detail_Fragment");
                transaction.commit();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Current detail reportinfo

    @Override
    public void onPaybill_outage_current_detail_reportinfo_selected(
            int position) {
        try {
            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Outage_Detail_Label), languageCode));
            transaction = manager.beginTransaction();

            Bundle args = new Bundle();
            args.putInt("position", position);
            Outage_current_reportinfo_Fragment outagecurrent_report_Fragment = new Outage_current_reportinfo_Fragment();
            outagecurrent_report_Fragment.setArguments(args);

            transaction.replace(R.id.li_fragmentlayout,
                    outagecurrent_report_Fragment,
                    "Outage_current_reportinfo_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("Outage_current_reportinfo_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onOutage_googlemap_fragment_selected(String tabselected) {

        try {

            transaction = manager.beginTransaction();
            Bundle args = new Bundle();
            args.putString("TABSELECTED", tabselected);
            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Outage_Label), languageCode));
            Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
            fragment.setArguments(args);

            transaction.replace(R.id.li_fragmentlayout, fragment,
                    "Outages_google_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Outages_google_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the two outage downloads off the main thread. onPreExecute shows a progress dialog,
     * doInBackground fills CurrentResult and PlannedResult in the enclosing activity, and
     * onPostExecute parses them and adds the first map fragment. As a non-static inner class it
     * reads and writes the activity's fields directly.
     */
    private class outagewebservicetask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                // Shown without a title and with the localized please-wait text, using the context
                // set before execute.
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait),
                                languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            /*
             * Outage map data for current and plannned
             */
            try {
                // The GMT calendar only supplies the current instant; the "Z" formatter below uses
                // the default time zone, so the text is the device's own UTC offset.
                Calendar cal = Calendar.getInstance(TimeZone
                        .getTimeZone("GMT"), Locale.getDefault());

                Date currentLocalTime = cal.getTime();
                DateFormat date = new SimpleDateFormat("Z");
                String localTime = date.format(currentLocalTime);
                // Pattern "Z" yields a sign followed by four digits, such as "-0800", so the
                // substrings split it into sign, hours and minutes.
                String sign = localTime.substring(0, 1);
                String hours = localTime.substring(1, 3);
                String minutes = localTime.substring(3, 5);

                // Converts the offset to minutes: "-0800" gives 8*60+0=480 and offset "-480";
                // "+0530" gives 5*60+30=330 and offset "+330".
                int intoffset = (Integer.parseInt(hours) * 60)
                        + Integer.parseInt(minutes);
                String offset = sign + Integer.toString(intoffset);
                // The two calls run one after the other on the worker thread; onPostExecute parses
                // the first result as the current set and the second as the planned set.
                CurrentResult = WebServicesPost.preloginloadoutagemapdata(0,
                        offset, 2);

                PlannedResult = WebServicesPost.preloginloadoutagemapdata(1,
                        offset, 2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The return value is not what onPostExecute parses; the data passes through the
            // CurrentResult and PlannedResult fields.
            return "";
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed first, so it goes away even if parsing below throws.
                progressdialog.cancel();

                // Each result gets its own parser, and the area points and detail list from each
                // are stored on GlobalAccess for use outside this activity.
                OutageMapParser currenthandler = new OutageMapParser();
                currenthandler.setParserObjIntoObj(CurrentResult);
                globalvariables.CurrentOutage_Areapoints = currenthandler
                        .fetchareapoints();
                globalvariables.CurrentOutage_detailarray = currenthandler
                        .fetchoutagedetails();
                vectCurrentOutageDetailArray = globalvariables.CurrentOutage_detailarray;

                OutageMapParser plannedhandler = new OutageMapParser();
                plannedhandler.setParserObjIntoObj(PlannedResult);
                globalvariables.PlannedOutage_Areapoints = plannedhandler
                        .fetchareapoints();
                globalvariables.PlannedOutage_detailarray = plannedhandler
                        .fetchoutagedetails();
                vectPlannedOutageDetailArray = globalvariables.PlannedOutage_detailarray;

                // add without addToBackStack makes the map the base of the screen, so popping
                // never removes it and back from it finishes the activity. If the activity has
                // already saved its state, commit throws IllegalStateException, which is logged
                // below.
                transaction = manager.beginTransaction();
                transaction.add(R.id.li_fragmentlayout,
                        new Outage_googlemap_Fragment(),
                        "Outages_google_Fragment");
                transaction
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT:
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        Outage_googlemap_Fragment Outage_googlemap_Fragment = (Outage_googlemap_Fragment) getSupportFragmentManager()
                                .findFragmentByTag("Outages_google_Fragment");
                        Outage_planned_detail_Fragment outage_planneddetail_fragment = (Outage_planned_detail_Fragment) getSupportFragmentManager()
                                .findFragmentByTag(
                                        "Outage_planned_detail_Fragment");
                        Outage_current_detail_fragment outage_currentdetail_fragment = (Outage_current_detail_fragment) getSupportFragmentManager()
                                .findFragmentByTag(
                                        "Outage_current_detail_fragment");

                        String resultlowercase = null;
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // Uses only the first recognition result, lowercased for matching; an
                        // empty result list throws and lands in the outer catch.
                        resultlowercase = result.get(0).toLowerCase();
                        try {
                            // The visible fragment is chosen in the same order as in
                            // onBackPressed, and each fragment has its own set of spoken commands.
                            if (Outage_googlemap_Fragment != null
                                    && Outage_googlemap_Fragment.isVisible()) {
                                // Commands are matched by substring in a fixed order, so "report
                                // current outage" matches "current" first. A keyword whose feature
                                // is switched off falls through to the later checks: "current"
                                // with Outages.Current off can still end in commonspeech.
                                if (resultlowercase.contains("current")
                                        && DBNew.getFeatureShowStatus("Outages.Current")) {
                                    // performClick runs whatever click listener the fragment set
                                    // on that view, so the spoken command takes the same route as
                                    // a tap.
                                    Outage_googlemap_Fragment.li_current_outages
                                            .performClick();
                                } else if (resultlowercase.contains("planned")
                                        && DBNew.getFeatureShowStatus("Outages.Planed")) {
                                    Outage_googlemap_Fragment.li_plannd_outages
                                            .performClick();
                                } else if (resultlowercase.contains("report")
                                        && DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
                                    Outage_googlemap_Fragment.li_report
                                            .performClick();
                                } else if (resultlowercase.contains("map type")) {
                                    Outage_googlemap_Fragment.iv_map_type
                                            .performClick();
                                } else if (resultlowercase.contains("refresh")) {
                                    Outage_googlemap_Fragment.iv_refresh
                                            .performClick();
                                } else if (resultlowercase.contains("listview")) {
                                    Outage_googlemap_Fragment.iv_listview
                                            .performClick();
                                } else if (resultlowercase.contains("search")
                                        && DBNew.getFeatureShowStatus("Outages.Search")) {
                                    // Search is not a click; it only makes the fragment's search
                                    // row visible.
                                    Outage_googlemap_Fragment.ll_searchview
                                            .setVisibility(View.VISIBLE);
                                } else if (resultlowercase.contains("back")) {
                                    onBackPressed();
                                } else {
                                    commonspeech(resultlowercase);
                                }

                            } else if (outage_planneddetail_fragment != null
                                    && outage_planneddetail_fragment.isVisible()) {

                                // The detail fragments accept the same tab, report, search and
                                // back commands as the map, but not the map-only ones.
                                if (resultlowercase.contains("current")
                                        && DBNew.getFeatureShowStatus("Outages.Current")) {
                                    outage_planneddetail_fragment.li_current_outage
                                            .performClick();
                                } else if (resultlowercase.contains("planned")
                                        && DBNew.getFeatureShowStatus("Outages.Planed")) {
                                    outage_planneddetail_fragment.li_planned_outage
                                            .performClick();
                                } else if (resultlowercase.contains("report")
                                        && DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
                                    outage_planneddetail_fragment.li_report_outage
                                            .performClick();
                                } else if (resultlowercase.contains("search")
                                        && DBNew.getFeatureShowStatus("Outages.Search")) {
                                    outage_planneddetail_fragment.ll_searchview
                                            .setVisibility(View.VISIBLE);
                                } else if (resultlowercase.contains("back")) {
                                    onBackPressed();
                                } else {
                                    commonspeech(resultlowercase);
                                }

                            } else if (outage_currentdetail_fragment != null
                                    && outage_currentdetail_fragment.isVisible()) {

                                if (resultlowercase.contains("current")
                                        && DBNew.getFeatureShowStatus("Outages.Current")) {
                                    outage_currentdetail_fragment.li_current_outage
                                            .performClick();
                                } else if (resultlowercase.contains("planned")
                                        && DBNew.getFeatureShowStatus("Outages.Planed")) {
                                    outage_currentdetail_fragment.li_planned_outage
                                            .performClick();
                                } else if (resultlowercase.contains("report")
                                        && DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
                                    outage_currentdetail_fragment.li_report_outage
                                            .performClick();
                                } else if (resultlowercase.contains("search")
                                        && DBNew.getFeatureShowStatus("Outages.Search")) {
                                    outage_currentdetail_fragment.ll_searchview
                                            .setVisibility(View.VISIBLE);
                                } else if (resultlowercase.contains("back")) {
                                    onBackPressed();
                                } else {
                                    commonspeech(resultlowercase);
                                }
                            } else {

                                // On any other fragment only "back" is recognized here; all other
                                // phrases go to commonspeech.
                                if (resultlowercase.contains("back")) {
                                    onBackPressed();
                                } else {
                                    commonspeech(resultlowercase);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }
}
