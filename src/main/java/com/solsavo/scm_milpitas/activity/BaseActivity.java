/*
 * Base screen that the app's activities extend. On creation it registers a receiver for the
 * processed-message action and a connectivity receiver, and it loads the shared preferences, the
 * database helper and the saved language code; both receivers are unregistered on destroy. Pause
 * and resume keep the global timer running while the screen is away, and store the class names of
 * the screen being left and the screen being entered so an audit can be sent when they differ. A
 * subclass must call setComponent with itself before it uses the menu, logout, voice-command or
 * network-alert code, because all of these read mactivity or slideMenuHelper. Both logout paths
 * save the dashboard order in the background when online, then open the login screen.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_milpitas.audit.AuditService;
import com.solsavo.scm_milpitas.audit.ResponseReceiver;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.utilities.SlideMenuHelper;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.Locale;

public class BaseActivity extends RuntimeSecurity {
    /**
     * Set in onCreate from the LANGUAGE_CODE preference and passed with every DBNew.getLabelText
     * lookup; it stays null if loading fails.
     */
    public String languageCode;
    /**
     * Shared database helper; it stays null until onCreate obtains it, and label lookups, the menu
     * helper and commonspeech all depend on it.
     */
    DBHelper DBNew = null;
    /**
     * The speech recognizer's result comes back to onActivityResult with this request code.
     */
    protected final int REQ_CODE_SPEECH_INPUT = 100;
    RelativeLayout rel_pay_locations, rel_help, logoffbutton, rel_change_password, rel_change_theme, rel_property_address, rel_settings, rel_usagerate;
    RelativeLayout rel_popup;
    GlobalAccess global_access;
    /**
     * Registered in onCreate and unregistered in onDestroy, so each activity instance owns exactly
     * one registration.
     */
    private ResponseReceiver receiver;
    SlideMenuHelper slideMenuHelper;
    ImageView iv_sus, iv_usage, iv_notification, iv_close_setting_drawer;
    FrameLayout fl_navdrawer;
    /**
     * The concrete screen passed to setComponent. Home navigation, the logout paths and the
     * network dialog use it as their context, so it must be set before any of them run.
     */
    FragmentActivity mactivity;
    TextView tv_version;
    TextView iv_setting, tv_editmode;
    TextView iv_home;
    private TextView iv_microphone;
    Button Logoff_button;
    /**
     * Connectivity receiver paired with receiver above; it is registered and unregistered at the
     * same points in the lifecycle.
     */
    private NetworkChangeReceiver networkreceiver;
    SharedprefStorage sharedpref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            global_access = (GlobalAccess) getApplicationContext();

            // Matches broadcasts with this action in the default category and hands them to
            // ResponseReceiver.
            IntentFilter mainFilter = new IntentFilter(
                    "com.mamlambo.intent.action.MESSAGE_PROCESSED");
            mainFilter.addCategory(Intent.CATEGORY_DEFAULT);
            receiver = new ResponseReceiver();
            registerReceiver(receiver, mainFilter);
            // Boolean.parseBoolean is true only for "true" in any letter case, so the app-wide
            // crash handler is installed for every other value, including null.
            if (!Boolean.parseBoolean(Constant.IsExternalCrashLog)) {
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                        this));
            }

            // Every connectivity change reaches NetworkChangeReceiver, which shows a no-network
            // dialog when nothing is connected.
            IntentFilter filter2 = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            networkreceiver = new NetworkChangeReceiver();
            this.registerReceiver(networkreceiver, filter2);
            // Inner try so that a failure while loading preferences or the database leaves the
            // receivers registered. The failed fields stay null.
            try {
                sharedpref = SharedprefStorage.getInstance(this);
                DBNew = DBHelper.getInstance(this);
                languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMicroPhone() {
        // Call only after setContentView with a layout that contains iv_microphone; otherwise the
        // lookup returns null and setting the listener throws.
        iv_microphone = (TextView) findViewById(R.id.iv_microphone);
        iv_microphone.setOnClickListener(microClick);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The timer runs while this screen is paused and is stopped in onResume.
            global_access.startTimer();
            ActivityInfo info;
            info = this.getPackageManager().getActivityInfo(
                    this.getComponentName(), PackageManager.GET_META_DATA);
            // info.name is the fully qualified class name of this activity. It is kept in a static
            // so that the next screen to resume can report where the user came from.
            Constant.SOURCEMODULE = info.name;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Stops the timer that the previous screen's onPause started.
            global_access.stopTimer(this);

             /*Audit module calls*/
            ActivityInfo info;
            info = this.getPackageManager().getActivityInfo(
                    this.getComponentName(), PackageManager.GET_META_DATA);
            Constant.DESTINATIONMODULE = info.name;
            // An audit is sent only when the user moves between different activities. For example,
            // pausing A stores SOURCEMODULE=A and resuming B stores DESTINATIONMODULE=B, so the
            // service is started. Resuming A again after a dialog or after returning from the
            // background gives equal names, so nothing is sent.
            if (!Constant.DESTINATIONMODULE.equalsIgnoreCase("")
                    && !Constant.DESTINATIONMODULE.equalsIgnoreCase(Constant.SOURCEMODULE)) {
                Intent RT = new Intent(BaseActivity.this, AuditService.class);
                RT.putExtra("DestinationURL", Constant.DESTINATIONMODULE);
                // Prepending "" turns the id returned for the module name into a String extra.
                RT.putExtra("ScreenName", "" + Constant.getidfrommodulename(Constant.DESTINATIONMODULE));
                RT.putExtra("SourceURL", Constant.SOURCEMODULE);
                startService(RT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in onCreate; they are released here before super so they
        // do not outlive the activity.
        unregisterReceiver(receiver);
        unregisterReceiver(networkreceiver);
        super.onDestroy();

    }

    /**
     * Builds the sliding menu for the given screen and, on every screen except the dashboard,
     * wires the home button to open the dashboard and the settings button to toggle the menu. A
     * failure in one try block does not stop the other.
     */
    public void setComponent(FragmentActivity mactivity) {
        this.mactivity = mactivity;
        try {
            slideMenuHelper = new SlideMenuHelper(mactivity, DBNew
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The dashboard gets no listeners because it is already the home target.
            if (!(mactivity instanceof Dashboard_Screen)) {
                iv_home = (TextView) findViewById(R.id.iv_home);
                iv_home.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent i = new Intent(BaseActivity.this.mactivity, Dashboard_Screen.class);
                        startActivity(i);

                    }
                });

                // iv_setting is looked up through mactivity while iv_home is looked up through
                // this activity; both refer to the same screen when the subclass passes itself.
                iv_setting = (TextView) mactivity.findViewById(R.id.iv_setting);
                iv_setting.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        try {
                            slideMenuHelper.slidingMenuToggle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * These menu helpers throw a NullPointerException if setComponent was not called or if
     * building the SlideMenuHelper failed.
     */
    public void slidingMenuToggleBase() {
        slideMenuHelper.slidingMenuToggle();
    }

    public void slidingMenuSlidingEnabled() {
        slideMenuHelper.getSlidingMenu().setSlidingEnabled(true);
    }

    public void slidingMenuSlidingDisabled() {
        slideMenuHelper.getSlidingMenu().setSlidingEnabled(false);
    }

    public void setPropertyHideShow(int size) {
        slideMenuHelper.setPropertHideShow(size);
    }

    /**
     * Shows the logout confirmation dialog
     */

    public void logoff() {
        try {
            // The dialog is anchored to the bottom and sized from dimension resources. Its three
            // labels are translated through DBNew using the string resource as the key and
            // languageCode.
            final Dialog logoutdialog = new Dialog(BaseActivity.this, R.style.DialogSlideAnim);
            logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            logoutdialog.setContentView(R.layout.dialog_logout);
            TextView tv_are_you_sure, tv_yes, tv_no;
            tv_are_you_sure = (TextView) logoutdialog.findViewById(R.id.tv_are_you_sure);
            tv_yes = (TextView) logoutdialog.findViewById(R.id.tv_yes);
            tv_no = (TextView) logoutdialog.findViewById(R.id.tv_no);
            tv_are_you_sure.setText(DBNew.getLabelText(getString(R.string.Common_Confirm_Logout), languageCode));
            tv_yes.setText(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode));
            tv_no.setText(DBNew.getLabelText(getString(R.string.Common_No), languageCode));
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(logoutdialog.getWindow().getAttributes());
            wlp.gravity = Gravity.BOTTOM;
            // The dimension value is converted again through Constant.getPixels with the DIP unit
            // before it is used as a window width.
            wlp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.dialog_logout_width));
            wlp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.dialog_logout_height));
            logoutdialog.getWindow().setAttributes(wlp);
            // Cancelable, so Back or an outside tap closes the dialog like the No button does.
            logoutdialog.setCancelable(true);
            logoutdialog.show();
            tv_yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        logoutdialog.dismiss();
                        try {
                            LoginManager.getInstance().logOut();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dashboard order is saved only when online. The screen is then
                        // finished and the login screen is started with CLEAR_TOP, which removes
                        // any login instance already in the back stack above which screens were
                        // opened.
                        if (global_access.haveNetworkConnection(BaseActivity.this)) {
                            SaveDasboardOrdertask task = new SaveDasboardOrdertask();
                            task.applicationContext = BaseActivity.this;
                            task.execute();
                        }
                        mactivity.finish();

                        Intent i = new Intent(mactivity, Login_Screen.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            tv_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        logoutdialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the user's dashboard module order to the server. It runs a progress dialog from
     * pre-execute to post-execute, and afterwards clears the saved session code. The returned
     * string is always CustomerResultDashboard, which nothing here assigns.
     */
    private class SaveDasboardOrdertask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        String CustomerResultDashboard = "";
        /**
         * Must be set before execute() because onPreExecute uses it to show the progress dialog.
         */
        protected Context applicationContext;


        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            try {

                // If showing fails, progressdialog stays null. onPostExecute then throws on cancel
                // and, because the session clearing comes first, it is still done.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText((getString(R.string.Common_Please_Wait)), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            String modulecode = "";

            try {
                StringBuffer sb = new StringBuffer();
                String order;

                //getting LOADED ORDER
                order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
                //separating based on comma
                String[] orderArray = order.split(",");

                sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY).split(",");

                for (int i = 0; i < orderArray.length; i++) {
                    // Example: DASHBOARDLOADED "3,1,7" builds "Module3,Module1,Module7,", and the
                    // substring below drops the trailing comma. An empty preference splits to one
                    // empty string and gives "Module".
                    sb.append("Module" + orderArray[i] + ",");
                }
                modulecode = sb.toString();
                modulecode = modulecode.substring(0, modulecode.length() - 1);

            } catch (Exception e) {
                e.printStackTrace();
                // If the preference is missing and split throws, the task returns early and posts
                // nothing. onPostExecute still runs.
                return CustomerResultDashboard;
            }


            // general service post
            try {
                String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

                // The arguments are the customer id, the fixed value "1", the module list, the
                // login token, the default account number and the zip code. Any failure of the
                // post is silently ignored.
                WebServicesPost.CustomerDashBoardorderDetail(sharedpref.loadPreferences(Constant.CUSTID), "1", modulecode,
                        sharedpref.loadPreferences("logintoken"), AccountNumber, sharedpref.loadPreferences(Constant.Zipcode));

            } catch (Exception exception) {
            }
            return CustomerResultDashboard;
        }

        /**
         * After completing background task, cancel progress dialog and clear the session code
         **/
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after any return from doInBackground, whether or not the post
            // succeeded.
            super.onPostExecute(result);
            try {
                sharedpref.savePreferences("sessioncode", "");
                progressdialog.cancel();

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Maps recognized speech to a screen by substring. The first branch that fully matches wins,
     * so order matters: "smart home" is tested before "home", and "my account usage" opens My
     * Account. Each feature branch also requires the feature to be enabled in the database and the
     * current screen to be different from the target. If a branch fails on these checks, later
     * branches are tried: saying "smart home" on Smart_home_Screen falls through to the "home"
     * branch and opens the dashboard. Matching is case-sensitive, so callers pass lowercase text.
     */
    public void commonspeech(String resultlowercase) {
        try {
            if (resultlowercase.contains("billing") && DBNew.getFeatureShowStatus(
                    "Billing") && !(mactivity instanceof Billing_Screen)) {
                Intent paybill = new Intent(BaseActivity.this,
                        Billing_Screen.class);
                startActivity(paybill);
            } else if (resultlowercase.contains("notification") && DBNew.getFeatureShowStatus("Notification") && !(mactivity instanceof Notification_Screen)) {
                Intent notification = new Intent(BaseActivity.this,
                        Notification_Screen.class);
                startActivity(notification);
            } else if (resultlowercase.contains("connect me") && DBNew.getFeatureShowStatus("ConnectMe") && !(mactivity instanceof ConnectMe_Screen)) {
                Intent connectme = new Intent(BaseActivity.this,
                        ConnectMe_Screen.class);
                startActivity(connectme);

            } else if (resultlowercase.contains("my account") && DBNew.getFeatureShowStatus("MyAccount") && !(mactivity instanceof Myaccount_Screen)) {
                Intent myaccount = new Intent(BaseActivity.this,
                        Myaccount_Screen.class);
                startActivity(myaccount);
            } else if (resultlowercase.contains("service") && DBNew.getFeatureShowStatus("Services") && !(mactivity instanceof Service_Screen)) {
                Intent service = new Intent(BaseActivity.this,
                        Service_Screen.class);
                startActivity(service);

            } else if (resultlowercase.contains("usage") && DBNew.getFeatureShowStatus("Usage") && !(mactivity instanceof Usage_Screen)) {
                Intent i = new Intent(BaseActivity.this,
                        Usage_Screen.class);
                startActivity(i);
            } else if (resultlowercase.contains("outage") && DBNew.getFeatureShowStatus("Outages") && !(mactivity instanceof OutagesMap_Screen)) {
                Intent i = new Intent(BaseActivity.this,
                        OutagesMap_Screen.class);
                startActivity(i);
            } else if (resultlowercase.contains("compare") && DBNew.getFeatureShowStatus("Compare") && !(mactivity instanceof CompareSpending_Screen)) {
                Intent i = new Intent(BaseActivity.this,
                        CompareSpending_Screen.class);
                startActivity(i);
            } else if (resultlowercase.contains("efficiency") && DBNew.getFeatureShowStatus("Efficiency") && !(mactivity instanceof EnergyEfficiency_Screen)) {
                Intent i = new Intent(BaseActivity.this,
                        EnergyEfficiency_Screen.class);
                startActivity(i);
            } else if (resultlowercase.contains("smart home") && DBNew.getFeatureShowStatus("Smart Home") && !(mactivity instanceof Smart_home_Screen)) {
                Intent i = new Intent(BaseActivity.this,
                        Smart_home_Screen.class);
                startActivity(i);
            } else if ((resultlowercase.contains("electric vehicle") || resultlowercase.contains("charging station")) && DBNew.getFeatureShowStatus("EV") && !(mactivity instanceof Electricvehicle_Screen)) {
                Intent i = new Intent(BaseActivity.this,
                        Electricvehicle_Screen.class);
                startActivity(i);

            } else if (resultlowercase.contains("footprint") && DBNew.getFeatureShowStatus("FootPrint") && !(mactivity instanceof Footprint_Screen)) {
                Intent i = new Intent(BaseActivity.this,
                        Footprint_Screen.class);
                startActivity(i);
            } else if (resultlowercase.contains("logout")) {
                slidingMenuToggleBase();
                logoff();
            } else if (resultlowercase.contains("home") && !(mactivity instanceof Dashboard_Screen)) {
                Intent i = new Intent(BaseActivity.this, Dashboard_Screen.class);
                startActivity(i);
            } else {
                // The unmatched text is appended to the no-match message so the user sees what was
                // heard.
                Toast.makeText(getApplicationContext(), Constant.NO_MATCHES_FOUND + resultlowercase, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUserInteraction() {

        super.onUserInteraction();

    }

    /**
     * Reacts to connectivity broadcasts. When no network is connected it shows a non-cancelable
     * alert on mactivity, and reuses the existing alert while that one is still showing.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        private AlertDialog alert;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                // The boolean result is ignored; the call is made only for the dialog it may show.
                isNetworkAvailable(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns true as soon as any network reports CONNECTED, and shows nothing in that case.
         * If getAllNetworkInfo throws, it returns false without a dialog. A null
         * ConnectivityManager or no connected network falls through to the alert.
         */
        private boolean isNetworkAvailable(Context context) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                try {

                    NetworkInfo[] info = connectivity.getAllNetworkInfo();
                    if (info != null) {
                        for (int i = 0; i < info.length; i++) {
                            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

            }
            try {
                // Uses mactivity as the dialog context, so a broadcast that arrives before
                // setComponent fails here. The catch below absorbs the failure.
                AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_No_Network_Error), languageCode));
                builder.setMessage(
                        DBNew.getLabelText(getString(R.string.Common_Internet_Connection_Issue), languageCode))
                        .setCancelable(false)
                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            dialog.cancel();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                // The dialog is kept between calls, so a broadcast without a connection adds no
                // second dialog while one is still showing.
                if (alert == null || !alert.isShowing()) {
                    alert = builder.create();
                    alert.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Starts the platform speech recognizer with the free-form model, the device's default locale
     * and a prompt. The result is delivered to onActivityResult under REQ_CODE_SPEECH_INPUT.
     */
    private View.OnClickListener microClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);

            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT).show();
            }

        }
    };


    /**
     * Logs out without a confirmation dialog, in the same order as the Yes button in logoff: log
     * out of Facebook, save the dashboard order when online, finish mactivity, open the login
     * screen with CLEAR_TOP, and finish this activity.
     */
    public void signOut() {
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (global_access.haveNetworkConnection(BaseActivity.this)) {
                SaveDasboardOrdertask task = new SaveDasboardOrdertask();
                task.applicationContext = BaseActivity.this;
                task.execute();
            }
            mactivity.finish();

            Intent i = new Intent(mactivity, Login_Screen.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
