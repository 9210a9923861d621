/*
 * Application subclass that holds app-wide mutable state (bill, payment, outage, property,
 * thermostat and location lists, flags and string keys) alongside helpers for date text,
 * connectivity, dialogs, view labels, list sizing and phone formatting. The static context is
 * captured in onCreate and returned by getAppContext. The session timeout has two steps:
 * startTimer counts down 600 one-second ticks on a Timer thread and then sets Sessiontimecomplete,
 * and stopTimer either sends the user to Login_Screen when that flag is set or discards the
 * countdown. Label localization starts in findAlltexts, which walks a view tree and passes each
 * view to setMultilingualText, which looks up that view's tag in DBHelper for the saved language
 * code. Isdataupdated judges whether a module's cached data is stale by comparing
 * getCurrenttimeInGmt with that module's entry in the static cachearray.
 */
package com.solsavo.scm_milpitas.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.dataset.BillHistory_Dataset;
import com.solsavo.scm_milpitas.dataset.Cachedataset;
import com.solsavo.scm_milpitas.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_milpitas.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_milpitas.dataset.Footprintdataset;
import com.solsavo.scm_milpitas.dataset.PayLocation_dataset;
import com.solsavo.scm_milpitas.dataset.Payment_detail_Dataset;
import com.solsavo.scm_milpitas.dataset.PevChargeStationdataset;
import com.solsavo.scm_milpitas.dataset.PropertyDetaildataset;
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_milpitas.dataset.Zipcodelatlong_dataset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Public fields here are read and written directly by callers with no synchronization, so each one
 * is simply shared mutable state.
 */
public class GlobalAccess extends Application {
    /**
     * Three separate bill-history lists; none of the methods in this class reads or fills them.
     */
    public ArrayList<BillHistory_Dataset> billTransactionData = new ArrayList<>();
    public ArrayList<BillHistory_Dataset> paymentTransactionData = new ArrayList<>();
    public ArrayList<BillHistory_Dataset> resultBillData = new ArrayList<>();
    public boolean selectedtab = false;
    /**
     * Static, so one value is shared across every reference to the class; it starts empty.
     */
    public static String processingfee = "";
    /**
     * Per-utility totals stay at zero until a caller assigns them.
     */
    public float electric_bill = 0, water_bill = 0, gas_bill = 0, others_bill = 0, total_distinct_bill_entered = 0;
    public Boolean compare_me = true;
    public Boolean compare_zip = true;
    public Boolean compare_utility = true;
    public Boolean compare_all = true;
    /**
     * Both bounds stay 0 until a caller sets them.
     */
    public int accountNumberMinLength = 0, accountNumberMaxLength = 0;
    public boolean loginScreenloginButtonclick = false;
    public ArrayList<Payment_detail_Dataset> ArraypaymentList = new ArrayList<>();
    /**
     * Returns the live list rather than a copy, so a caller's changes show up in this shared
     * field.
     */
    public ArrayList<Payment_detail_Dataset> getArraypaymentList() {
        return ArraypaymentList;
    }

    /**
     * Replaces the reference, so later reads see the caller's own list object.
     */
    public void setArraypaymentList(ArrayList<Payment_detail_Dataset> arraypaymentList) {
        ArraypaymentList = arraypaymentList;
    }

    /**
     * Each string key maps to its own list of point rows; current and planned outages are kept in
     * separate maps.
     */
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> CurrentOutage_Areapoints = new HashMap<>();
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> PlannedOutage_Areapoints = new HashMap<>();

    public ArrayList<Zipcode_outage_dataset> CurrentOutage_detailarray = new ArrayList<>();
    public ArrayList<Zipcode_outage_dataset> PlannedOutage_detailarray = new ArrayList<>();
    public ArrayList<PropertyDetaildataset> arrayuserproperty = new ArrayList<>();

    public ArrayList<PayLocation_dataset> arraypaylocation = new ArrayList<>();
    public ArrayList<PayLocation_dataset> preloginarraypaylocation = new ArrayList<>();
    public ArrayList<PevChargeStationdataset> arraychargingstations = new ArrayList<>();
    public ArrayList<Footprintdataset> arrayfootprints = new ArrayList<>();
    /**
     * Static list that Isdataupdated scans; when several entries share a module code, the first
     * one wins.
     */
    public static ArrayList<Cachedataset> cachearray = new ArrayList<>();
    public static boolean footprintDetailFlag = false;

    public static String ISBUILDINSTALLED = "isbuildinstalled";
    /**
     * Computed once when the class loads: the external storage root followed by "/TutorialImages".
     */
    public static String file_path = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/TutorialImages";

    public String ImageName = "?imagename=";
    public boolean IsRememberMe = false;
    public String LASTLOGINID = "", LASTPASSWORD = "";
    public String zipcode = "";
    public String SCHEDULE_DATE = "";
    public BidirectionalMap<Integer, String> evcarmap = new BidirectionalMap<Integer, String>();


    /**
     * Returns height first and then width; a 1920-tall, 1080-wide display gives "1920,1080". The
     * activity must have a window manager to read metrics from.
     */
    public String getScreenResolution(Activity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int ht = displaymetrics.heightPixels;
        int wt = displaymetrics.widthPixels;
        String resolution = ht + "," + wt;
        Log.d("tag", "resolution  is " + ht + "*" + wt);
        return resolution;
    }

    public String ISALREADYLOGGED = "isalreadylogged";
    public int USAGESCONFIG = 0;
    public int TEMPTYPEDISPLAY = 0;
    public int TIMETYPEDISPLAY = 0;
    public int HOLDACTIONPOSITION = 0;
    public int FAN_TYPE = 0;
    public int SYSTEM_TYPE = 0;
    public int SYSTEM_DETAILSHOLDACTIONPOSITION = 0;

    public int PAYMENTCONFIG = 0;

    public String ISTUTORIALSHOW = "ISTUTORIALSHOW";

    public String CONNECT_ME_LISTVIEW_SELECTEDITEM_ID = "SELECTEDITEM_ID";
    public String CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE = "SELECTEDITEM_VALUE";

    public String SERVICE_LISTVIEW_SELECTEDITEM_ID = "SELECTEDITEM_ID";
    public String SERVICE_LISTVIEW_SELECTEDITEM_VALUE = "SELECTEDITEM_VALUE";

    public String FALSE = "False";
    public String YES = "YES";
    public String SORRY = "Sorry";
    public String INVALIDADDRESS = "Invalid Address! Please try again";

    /**
     * Splits on commas with any surrounding whitespace, so "E, W ,G" becomes [E, W, G]. It then
     * removes "W" when water is false and "E" when power is false, so power=false gives [W, G].
     * The list is a new ArrayList, so the caller may modify it.
     */
    public List<String> computeMeterType(String meterType, boolean power, boolean water) {
        List<String> meters = new ArrayList<>(Arrays.asList(meterType.split("\\s*,\\s*")));
        if (!water && meters.contains("W")) {
            meters.remove("W");
        }
        if (!power && meters.contains("E")) {
            meters.remove("E");
        }
        return meters;
    }

    public boolean IS_FILE_ATTACH = false;

    public String TRANSACTIONID = "";
    public String PAY_AMOUNT = "";
    public String BILLINGID = "";
    public String PAY_MESSAGE = "";
    public String REMAINING_AMOUNT = "";

    public static String DEFAULT_PAY_ID = "";
    public static String DEFAULT_PAYMENT_ID = "";

    public String THERMOSTAT_NAME = "";
    public String THERMOSTAT_ID = "";
    public String ACESSTOKEN = "";

    public ArrayList<Ecobee_Getdevicedetaildataset> revisionList = new ArrayList<Ecobee_Getdevicedetaildataset>();
    public ArrayList<Ecobee_thermostatdataset> getthermostatarray = new ArrayList<>();
    public BidirectionalMap<Integer, String> preferenceholdactionmap = new BidirectionalMap<Integer, String>();

    /**
     * Static, so it is null until onCreate runs and getAppContext returns null before then.
     */
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Counts a connection only when a network whose type name is WIFI or MOBILE reports
     * isConnected; any other type name, such as ethernet, is ignored, so the result is false.
     */
    public boolean haveNetworkConnection(Activity activity) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        final ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service or a null info array skips the loop and the result stays false.
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                        if (ni.isConnected())
                            haveConnectedWifi = true;
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (ni.isConnected())
                            haveConnectedMobile = true;
                }
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    public void Networkalertmessage(final Activity activity) {
        NetworkProvider.networkAlertMessage(activity);
    }

    /**
     * Builds and shows a dialog right away; every button only dismisses it, so callers get no
     * click result.
     */
    public static void showAlert(Context context, String title, String text,
                                 int buttonNumber, String positiveText, String NegativeText) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);

        // The title is placed inside a black font tag and rendered as HTML, so any markup in the
        // title text is rendered too.
        alertDialogBuilder.setTitle(Html
                .fromHtml("<font color='#000000'>" + title + "</font>"));

        alertDialogBuilder
                .setMessage(text)
                .setCancelable(true)
                .setPositiveButton(positiveText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // if this button is clicked, close
                                // the dialog box
                                dialog.dismiss();
                            }
                        });
        // Only a value of exactly 2 adds the negative button; any other value shows the positive
        // button alone.
        if (buttonNumber == 2) {
            alertDialogBuilder.setNegativeButton(NegativeText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just
                            // close the dialog box and do
                            // nothing
                            dialog.dismiss();
                        }
                    });
        }

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }


    /**
     * @param currentdate
     * @return date in String format by accepting string date with given in parameter
     */
    public String userdateformattoshow(String currentdate, String currentformat, String requiredformat) {

        // Both patterns use the default locale and time zone. For example, currentformat
        // "MM/dd/yyyy" with requiredformat "dd MMM" only reorders and renames the fields of the
        // same date.
        SimpleDateFormat formatter = new SimpleDateFormat(currentformat);
        Date startDTE = null;
        try {
            startDTE = formatter.parse(currentdate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter1 = new SimpleDateFormat(requiredformat);
        return formatter1.format(startDTE);
    }

    /**
     * @param reply
     * @return html string
     */
    public String stringtohtml(String reply) {
        // Reads the text line by line and ends each line with a break, unless the line is itself a
        // break. For "a\n<br/>\nb" the result is "<html><body>a<br><br>b<br></body></html>".
        BufferedReader st = new BufferedReader(new StringReader(reply));
        StringBuffer buf = new StringBuffer("<html><body>");
        try {
            String str = st.readLine();

            while (str != null) {

                // Normalizes "<br/>" to "<br>", so the next check treats both spellings alike.
                if (str.equalsIgnoreCase("<br/>")) {
                    str = "<br>";
                }
                buf.append(str);
                // Adds no extra break after a line that is already a break, so a blank-line marker
                // gives one break instead of two.
                if (!str.equalsIgnoreCase("<br>")) {
                    buf.append("<br>");
                }
                str = st.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        buf.append("</body></html>");
        return buf.toString();
    }

    /**
     * @param filename
     * @return file extension by accepting string fileneme with extension
     */
    public String GetFileExtension(String filename) {
        // Uses the last dot, so "report.final.pdf" gives "pdf". If there is no dot, lastIndexOf
        // returns -1 and substring throws; null input also throws. In both cases the empty catch
        // leaves ext as "".
        String fileName = filename;
        String ext = "";
        try {
            int mid = fileName.lastIndexOf(".");
            String fname = fileName.substring(0, mid);
            ext = fileName.substring(mid + 1, fileName.length());

            System.out.println("File name =" + fname);
            System.out.println("Extension =" + ext);
        } catch (Exception e) {

        }

        return ext;

    }

    /**
     * 12-hour clock with an AM/PM marker, in UTC with a US locale; Isdataupdated parses this same
     * pattern, so the string must keep this shape.
     */
    public static String getCurrenttimeInGmt() {
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a",
                Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        System.out.println("current time in gmt ->" + fmt.format(new Date()));
        return fmt.format(new Date());
    }

    /**
     * @param modulecode
     * @return boolean depending upon string modulecode passed
     */
    public boolean Isdataupdated(String modulecode) {
        // Returns true when the current UTC time is at or before the module's last update time, or
        // after its next update time. With last 10:00 AM and next 11:00 AM, a current time of
        // 10:30 gives false and 11:01 gives true. An unknown module leaves both strings empty,
        // parsing throws, and the catch returns false.
        boolean isupdated = false;
        String lastupdatedtime = "";
        String nextupdatedtime = "";
        try {
            for (int i = 0; i < cachearray.size(); i++) {
                if (cachearray.get(i).getModuleCode()
                        .equalsIgnoreCase(modulecode)) {
                    lastupdatedtime = cachearray.get(i).getLastUpdatedTime();
                    nextupdatedtime = cachearray.get(i).getNextUpdatedTime();
                    break;
                }

            }

            String formattedDate = getCurrenttimeInGmt();

            // All three strings are parsed by this one formatter, so they are read in the same
            // zone and their order matches the clock values as written.
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a",
                    Locale.US);

            Date Lastupdatedate = df.parse(lastupdatedtime);
            Date Nextupdateddate = df.parse(nextupdatedtime);
            Date currentdate = df.parse(formattedDate);

            System.out.println("last date time => "
                    + Lastupdatedate.toString());
            System.out.println("Current date time => "
                    + currentdate.toString());
            System.out.println("next date time => "
                    + Nextupdateddate.toString());

            int compareLast = currentdate.compareTo(Lastupdatedate);
            int CompareNext = currentdate.compareTo(Nextupdateddate);
            isupdated = (compareLast <= 0 || (CompareNext > 0));
        } catch (Exception e) {
        }

        return isupdated;
    }

    /**
     * myTimer is the current countdown timer, or null before the first start; timerCheck holds the
     * seconds left.
     */
    Timer myTimer = null;
    long timerCheck;
    public final long DISCONNECT_TIMEOUT = 600000; // the value is in
    // milliseconds = 10 min
    // (60*10*1000)

    public void startTimer() {

        // Each call restarts the countdown from 600 seconds, whatever time was left before.
        timerCheck = 600;// seconds (10*60)

        // Cancels the earlier timer first, so only one task decrements the shared timerCheck.
        if (myTimer != null) {
            myTimer.purge();
            myTimer.cancel();
            myTimer = null;
            myTimer = new Timer();

        } else {
            myTimer = new Timer();
        }

        // The task runs on the Timer's own thread, first at once and then every 1000 ms. It
        // decrements 600 times, and on the next run, about 600 s after the start, it sets
        // Sessiontimecomplete.
        myTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // If the flag is already set, the task cancels itself, but this run still finishes
                // the rest of its body.
                if (Sessiontimecomplete) {
                    this.cancel();
                }
                if (timerCheck > 0) {
                    Log.d("timer task", "timerCheck " + timerCheck);
                    timerCheck--;
                } else {
                    this.cancel();

                    Sessiontimecomplete = true;
                }
            }

        }, 0, 1000);
    }

    /**
     * When the session has expired, this logs out of the Facebook login, closes the activity and
     * opens Login_Screen. Otherwise it cancels the running countdown and leaves a Timer with no
     * task, so counting resumes only when startTimer is called again, restarting at 600.
     */
    public void stopTimer(Activity activity) {

        if (Sessiontimecomplete) {

            System.out
                    .println("onresume called of baseactivity@@@@@@@@@@@@@@sessionout");

            // Logout errors are swallowed, so the move to the login screen still happens.
            try {
                LoginManager.getInstance().logOut();
            } catch (Exception e) {
            }
            activity.finish();
            Intent i = new Intent(activity, Login_Screen.class);
            // The "sessiontimeout" extra lets Login_Screen know the user arrived because the
            // session timed out.
            i.putExtra("sessiontimeout", true);
            // CLEAR_TOP removes any activities stacked above an existing Login_Screen instead of
            // adding another one on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
        } else {
            System.out.println("onresume called of baseactivity");
            if (myTimer != null) {
                System.out.println("timer is working onresume ");
                myTimer.purge();
                myTimer.cancel();
                myTimer = null;
                myTimer = new Timer();
            }
        }
    }

    /**
     * Only the timer task sets this flag; stopTimer reads it to decide whether to force a new
     * login.
     */
    public boolean Sessiontimecomplete = false;

    /**
     * Returns the device's UTC offset in signed minutes. "+0530" becomes "+330" and "-0800"
     * becomes "-480".
     */
    public static String offset() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
                Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        // The formatter uses the device's default zone, not the calendar's GMT zone, so the "Z"
        // text is the local offset.
        DateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);

        String sign = localTime.substring(0, 1);
        String hours = localTime.substring(1, 3);
        String minutes = localTime.substring(3, 5);
        // Hours times 60 plus minutes: 5*60 + 30 = 330.
        int intoffset = ((Integer.parseInt(hours) * 60) + Integer
                .parseInt(minutes));
        String offset = sign + Integer.toString(intoffset);
        return offset;

    }

    /**
     * Recurses into every nested ViewGroup, so each text view in the whole tree is visited once.
     */
    public void findAlltexts(final ViewGroup viewGroup) {
        final int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                findAlltexts((ViewGroup) view);
            } else if (view instanceof EditText) {
                EditText edittext = (EditText) view;
                String result = setMultilingualText(edittext);
                // An empty lookup result means no label was found, so the view keeps its current
                // text.
                if (!result.equalsIgnoreCase("") && !result.isEmpty()) {
                    ((EditText) view).setHint(result);
                }

            } else if (view instanceof TextView) {
                TextView textview = (TextView) view;
                String result = setMultilingualText(textview);
                if (!result.equalsIgnoreCase("") && !result.isEmpty()) {
                    ((TextView) view).setText(result);
                }
            } else if (view instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) view;
                String result = setMultilingualText(radioButton);
                if (!result.equalsIgnoreCase("") && !result.isEmpty()) {
                    ((RadioButton) view).setText(result);
                }
            } else if (view instanceof AutoCompleteTextView) {
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view;
                String result = setMultilingualText(autoCompleteTextView);
                if (!result.equalsIgnoreCase("") && !result.isEmpty()) {
                    ((AutoCompleteTextView) view).setText(result);
                }
            } else if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                String result = setMultilingualText(checkBox);
                if (!result.equalsIgnoreCase("") && !result.isEmpty()) {
                    ((CheckBox) view).setText(result);
                }
            } else if (view instanceof Button) {
                Button button = (Button) view;
                String result = setMultilingualText(button);
                if (!result.equalsIgnoreCase("") && !result.isEmpty()) {
                    ((Button) view).setText(result);
                }

            }

        }
    }

    /**
     * Looks up the view's String tag in DBHelper under the language code stored in
     * SharedprefStorage. A null view, a missing tag or any lookup error returns "". A tag that is
     * not a String throws ClassCastException, which the outer catch also turns into "".
     */
    public String setMultilingualText(View view) {
        String textLabel = "";
        try {
            if (view != null) {
                String tag = (String) view.getTag();
                if (tag != null) {
                    try {
                        DBHelper DBNew = DBHelper.getInstance(getApplicationContext());
                        SharedprefStorage sharedpref = SharedprefStorage.getInstance(getApplicationContext());
                        String languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

                        textLabel = DBNew.getLabelText(tag, languageCode).trim();
                        System.out.println("TAG KEY = " + tag + "  :==  TAG VALUE = " + textLabel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textLabel;
    }

    /**
     * Makes a ListView tall enough to show every row at once: the sum of the measured row heights
     * plus one divider between each pair of rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        // A list with no adapter is left unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);

        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back in for reuse, so adapters that reuse views avoid
            // inflating a new one for each row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, 30));
            }
            // Rows are measured at most as wide as the list, so text that wraps there counts all
            // its lines. A list not laid out yet has no width, and its rows are measured unbounded.
            view.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three rows of 50 px with 2 px dividers give 150 + 2*2 = 154.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * Turns ten characters into the form 3-3-4, so "4085551234" becomes "4085551234" split as
     * "408-555-1234". Input that is empty, null or already contains a dash is returned as is.
     * Input shorter than ten characters makes substring throw, and the catch returns it unchanged.
     */
    public String utilityFormatPhoneNumber(String mobNumber) {
        String s = mobNumber;
        try {
            if (!TextUtils.isEmpty(mobNumber)) {
                if (!mobNumber.contains("-")) {
                    s = mobNumber.substring(0, 3) + "-" + mobNumber.substring(3, 6) + "-" + mobNumber.substring(6, 10);
                }
            } else {
                s = mobNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
