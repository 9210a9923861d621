package com.solsavo.scm_milpitas.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;

/**
 * Every member is static except getMinLengthValidation, which needs an instance of the class.
 */
public class Constant {

    /**
     * These message strings are public static and not final, so any caller can replace them and
     * later readers get the replaced text.
     */
    public static String MSG_DATE_SAT_SUN = "Please select a buisness working day";
    public static String MSG_TRY_AGAIN = "Server error. Please try again later or contact support";
    /**
     * Shared Preference Life Time variable Defined here.
     */
    public static String SHARED_PREF = "scm_shared_pref";
    /**
     * These are preference key names; the values stored under them live in shared preferences, not
     * in these fields.
     */
    public static final String THERMOSTATE_VALUE = "ThermostateValue";

    /**
     * Each key string is spelled the same as its field name, so the entry can be found by either.
     */
    public static final String ExternalPaymentLink="ExternalPaymentLink";
    public static final String ExternalPowerRateLink="ExternalPowerRateLink";
    public static final String ExternalGasRateLink="ExternalGasRateLink";
    public static final String ExternalWaterRateLink="ExternalWaterRateLink";
    public static final String IsExternalPaymentLink="IsExternalPaymentLink";
    public static final String IsExternalPowerRateLink="IsExternalPowerRateLink";
    public static final String IsExternalGasRateLink="IsExternalGasRateLink";
    public static final String IsExternalWaterRateLink="IsExternalWaterRateLink";

    public static final String BASE64STRING="Base64string";
    public static String ECOBEE_ATTRIBUTEKEY="";
    /**
     * The Facebook branch of shareButtonSelected always uses this as the content link, whatever
     * image or text is being shared.
     */
    public static final String URL="http://www.company.example/";
    public static final String BILL_SAMPLE_URL = "images/utilitybill-img.png";
    public static final String CURRENT_VERSION = "Version: 6.6.2";
    /**
     * Shared Key Values for PreferenceManager
     */
    public static final String PASSOWORD = "password";
    public static final String LOGINID = "loginid";
    public static final String LoginToken = "logintoken";

    public static final String SCREENRESOLUTION = "ScreenResolution";
    public static final String DASHBOARD_VIEW = "dashboard_view";
    public static final String ISREMEMBERME = "isrememberme";
    public static final String ENABLE_HIDE_SHOW = "enablehideshow";
    public static final String SHOW_GALLON = "showgallon";
    public static final String SHOW_HCF = "showhcf";

    public static final String CustomerType="CustomerType";
    public static final String AccountNumberIsNumeric="AccountNumberIsNumeric";
    public static final String ISCurrentMaintainance="ISCurrentMaintainance";
    public static final String MaintainanceDetail="MaintainanceDetail";
    public static final String MaintainanceDuration="MaintainanceDuration";
    public static final String MaintainanceDate="MaintainanceDate";
    public static final String ISMaintainance="ISMaintainance";
    public static String Server = "Prod Server";

    public static String HelpUrl="";
    public static String CustomerServiceNumber="";

    public static final double MAXFILESIZE = 5d;
    public static String BASE_URLlocal = "https://utility.example/portalservice/";
    public static String upload_URLlocal ="";
    /**
     * Base for getGoogleLocationApiURL, which appends an encoded address query to it.
     */
    public static String GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json";
    public static String PAYMENT_GATEWAY_BASEURL="";
    public static String Image_download_URL="";
    public static String PdfBillUrl="";
    public static String FAQ_URL = "";
    public static String THERMOSTAT_URL = "https://thermostat-gateway.example/TStatAppCtl/Service.svc/";
    public static String LANDSCAPE_GRAPH_KEY = "landscapegraph";
    public static String UTILITY_ACCOUNT_NUMBER = "";
    public static String LOG_ACTIVITY_NAME = "";
    public static int DASHBOARD_WIDTH = 0;
    public static final String LOCALADDRESS = "localaddress";
    public static final String LOCALADDRESSID = "localaddressid";
    public static String LANGUAGE_CODE = "languagecode";
    /**
     * These start as null, so code that reads them before they are assigned gets null rather than
     * text.
     */
    public static String MANDATORY = null;
    public static String OPTIONAL = null;
    public static String PLEASE_WAIT = null;
    /**
     * The two date picker kinds have distinct ids so callers can tell them apart; the two values
     * must stay different.
     */
    public static final int DATE_PICKER_DOB = 1;
    public static final int DATE_PICKER_GENERAL = 2;
    public static String MESSAGE = null;
    public static String meterType = "meterType";
    public static String NO_MATCHES_FOUND = "No matches found for  ";
    public static String ALERT = "Message";
    public static String TAG = "sharedpreference";
    public static String APP_VERSION = "";
    public static String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
    public static String REG_ID = "REG_ID";
    public static String MESSAGE_KEY = "message";
    public static String CUSTOMER_ID = "";

    public static String BaseUrl="";
    // Device dependent Values
    // GPS Latitude and longitude values
    public static double Lattitude;
    /**
     * Unset coordinates read as 0.0, the default for static doubles, not as a missing value.
     */
    public static double Longitude;

    public static String Zipcode = "zipcode";

    public static  String VIDEO_TUTORIAL_URL="";

    public static String EncryptDecryptKey = "YOUR_16_CHAR_KEY";

    public static String DASHBOARDLOADED="dashboardloaded";
    public static String DEFAULT_PACKAGE="default_package";
    /**
     * This holds twelve comma-separated positions; DEFAULT_ORDER_VALUE and DEFAULT_ACTIVE_VALUE
     * also hold twelve entries each, so the three defaults have the same length.
     */
    public  static String DEFAULT_PACKAGE_VALUE="1,2,3,4,5,6,7,8,9,10,11,12";

    public static String DEFAULT_ORDER_KEY="defaultorder";
    public static String DEFAULT_ORDER_VALUE="1,2,3,4,5,6,7,8,9,10,11,12";
    public static String DEFAULT_ACTIVE_VALUE="true,true,true,true,true,true,true,true,true,true,true,true";

    public static boolean IsDraftChange=false;

    public static String DATE="date";

    public static String DEFAULT_ACTIVE_KEY="defaultactive";
    public static String DEFAULT_SWIPE_PACKAGE="default_swipe_package";
    /**
     * This default has four positions, unlike the twelve of the other package defaults.
     */
    public static String DEFAULT_SWIPE_PACKAGE_VALUE="1,2,3,4";

    public  static String SOURCEMODULE="";
    public static String DESTINATIONMODULE="";

    public static String UPCOMINGPROMOTION_EVENT_ID = "";
    public static String PAST_PROMOTION_EVENT_ID = "";

    //Runtime permissions
    public static final String PERMISSION_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_FILE_READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_FILE_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_CALL = Manifest.permission.CALL_PHONE;

    /**
     * Six permissions for a combined runtime request; coarse location is included here although it
     * has no single PERMISSION_ constant above.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE
    };

    public static String LogoutConfirmation = "Are you sure you want to Log Out?";
    //quantity labels
    public static final String GL = " Gal";
    public static final String K_GL = " K Gal";
    public static final String HCF = " HCF";

    public static int hanedittextID = 0;

    //General messages
    public static String OK = "OK";

    public static String PROMOTIONID = "";
    public static String TransactionDate = "";

    public static String CUSTID="custid";
    public static String CUSTNAME="custname";
    public static String DEFAULTACCOUNTNUMBER="accountnumber";
    public static String DEFAULTADDRESSID="defaultaddressid";
    public static String DEFAULTADDRESS="defaultaddress";

    public static String TEARMS_AND_CONDITION_HTML="terms and condition html";
    public static String selectedStorage = "external";
    public static String IsExternalCrashLog = "false";

    public static String ServerMaintainanceDetail="";

    //Payment Status
    public static final String PAYMENT_MODE_LOW_DUE_DATE="PAYMENT_MODE_LOW_DUE_DATE";
    public static final String PAYMENT_MODE_HIGH_DUE_DATE="PAYMENT_MODE_HIGH_DUE_DATE";
    public static final String PAYMENT_STATUS_STRING="PAYMENT_STATUS_STRING";

    //payment param constants
    public static String TOKENVALUE="tokenvalue";

    public static String FacebookUrl="";
    public static String TwitterUrl="";
    public static String YoutubeUrl="";
    public static String CompanyUrl="";
    public static String PaymentExternalUrl="";
    /**
     * Define intent Keys constant here
     */
    public static final String TITLE_KEY = "TITLE";
    public static final String WEBURL_KEY = "WEBURL";

    /**
     * Returns true only if every character passes Character.isDigit, which also accepts non-ASCII
     * Unicode digits. An empty string returns true because the loop never runs, and null throws
     * NullPointerException.
     */
    public static boolean isdigit(String subStr) {
        for (int i = 0; i < subStr.length(); i++) {
            if (!Character.isDigit(subStr.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Builds a dialog that cannot be cancelled, with the title wrapped in a black font tag and
     * rendered through Html.fromHtml. btntype 2 adds a negative button labelled btnname2; any
     * other value shows only the positive button. Both buttons only dismiss the dialog, so the
     * caller is not told which one was pressed.
     */
    public static void showAlert(Context _context, String title, String msg,
                                 int btntype, String btnname1, String btnname2) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                _context);
        // set title
        alertDialogBuilder.setTitle(Html
                .fromHtml("<font color='#000000'>" + title + "</font>"));

        // set dialog message
        alertDialogBuilder.setMessage(msg).setCancelable(false)
                .setPositiveButton(btnname1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                    }
                });
        if (btntype == 2) {
            alertDialogBuilder.setNegativeButton(btnname2,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.dismiss();

                        }
                    });
        }
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }


    /**
     * Parses value as a double and falls back to 1.0 when parsing fails. "2.5" returns 2.5, while
     * "abc" or null throws inside parseDouble, is caught, and returns 1.0. A parsed "0" comes back
     * as 0.0 and is not replaced.
     */
    public static Double CheckZeroValidation(String value) {
        Double Factor = 1.0;
        try {
            Factor = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Factor;
    }


    /**
     * Shows a cancelable single-button dialog whose message is parsed as HTML. The button and
     * title labels are looked up in DBHelper for the stored language code; an empty result falls
     * back to "Ok" or "Message".
     */
    public static void showAlert(Context context, String msgStr) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        String languageCode=SharedprefStorage.getInstance(context).loadPreferences(LANGUAGE_CODE);

        String ml_others_span_ok = DBHelper.getInstance(context)
                .getLabelText(
                        context.getString(R.string.Common_OK),
                        languageCode); /** is for get from local db. */
        String ok = ml_others_span_ok.isEmpty() ? "Ok" : ml_others_span_ok;

        String ml_others_span_message = DBHelper.getInstance(context)
                .getLabelText(
                        context.getString(R.string.Common_Message),
                        languageCode); /** is for get from local db. */
        String Title = ml_others_span_message.isEmpty()? "Message" :ml_others_span_message;

        // set title
        alertDialogBuilder.setTitle(Title);

        // set dialog message

        alertDialogBuilder
                .setMessage(Html.fromHtml(msgStr))
                .setCancelable(true)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Converts size from the given TypedValue unit to pixels using the system display metrics, and
     * the int cast truncates. For example, 10 in COMPLEX_UNIT_DIP at density 1.5 gives 15, and
     * 10.5 dp at density 1.0 gives 10.
     */
    public static int getPixels(int unit, float size) {

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        return (int) TypedValue.applyDimension(unit, size, metrics);
    }

    /**
     * Turns a whole hour into 12-hour text with the minutes always 00; input that already contains
     * AM or PM is returned unchanged.
     */
    public static String convert24to12hrs(String timevalue) {

        String timepicker_endtime = "";
        int hourvalue;

        if (timevalue.contains("AM") || timevalue.contains("PM")) {

            timepicker_endtime = timevalue;

        } else {
            // Integer.parseInt runs outside the try, so text that is not a plain integer, such as
            // "14:30", throws NumberFormatException to the caller.
            hourvalue = Integer.parseInt(timevalue);

            try {

                System.out.println("time in 24 hrs: " + timepicker_endtime);

                // Traces: "15" gives "03:00 PM" and "12" gives "12:00 PM"; neither is touched by
                // the second if below, which only matches 0 to 11.
                if (hourvalue > 12) {

                    timepicker_endtime = String.format("%02d:%02d", hourvalue - 12, 00)
                            + " PM";

                } else if (hourvalue == 12) {

                    timepicker_endtime = String.format("%02d:%02d", hourvalue, 00)
                            + " PM";


                }

                // Traces: "9" gives "09:00 AM" and "0" gives "12:00 AM". A negative hour matches
                // no branch and returns an empty string.
                if (hourvalue > 0 && hourvalue < 12) {

                    timepicker_endtime = String.format("%02d:%02d", hourvalue, 00)
                            + " AM";


                } else if (hourvalue == 0) {

                    timepicker_endtime = String.format("%02d:%02d", 12, 00)
                            + " AM";

                }

                System.out.println("time in 12 hrs: " + timepicker_endtime);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return timepicker_endtime;
    }

    /**
     * Matching is exact apart from case, so "dashboard" gives 1 but "Dashboard " with a trailing
     * space gives 0; a null name throws NullPointerException.
     */
    public static int getidfrommodulename(String modulename) {
        /**
         * 1-Dashboard 2-Outages 3-Usages 4-Notification 5-Billing 6-Electric Vehicle
         * 7-Smart Home 8-Compare Spending 9-Green Footprint 10-Energy Efficiency
         * 11-Connect Me 12-Service 13-My Account, 0 if unknown
         */
        int moduleid = 0;

        if (modulename.equalsIgnoreCase("Dashboard")) {
            moduleid = 1;
        } else if (modulename.equalsIgnoreCase("Outages")) {
            moduleid = 2;
        } else if (modulename.equalsIgnoreCase("Usages")) {
            moduleid = 3;
        } else if (modulename.equalsIgnoreCase("Notification")) {
            moduleid = 4;
        } else if (modulename.equalsIgnoreCase("Billing")) {
            moduleid = 5;
        } else if (modulename.equalsIgnoreCase("Electric Vehicle")) {
            moduleid = 6;
        } else if (modulename.equalsIgnoreCase("Smart Home")) {
            moduleid = 7;
        } else if (modulename.equalsIgnoreCase("Compare Spending")) {
            moduleid = 8;
        } else if (modulename.equalsIgnoreCase("Green Footprint")) {
            moduleid = 9;
        } else if (modulename.equalsIgnoreCase("Energy Efficiency")) {
            moduleid = 10;
        } else if (modulename.equalsIgnoreCase("Connect Me")) {
            moduleid = 11;
        } else if (modulename.equalsIgnoreCase("Service")) {
            moduleid = 12;
        } else if (modulename.equalsIgnoreCase("My Account")) {
            moduleid = 13;
        }
        return moduleid;

    }

    /**
     * Accepts only input that is 12 characters long, reduces to 10 digits once hyphens are
     * removed, and has a first three digits of at least 201. "408-555-1234" passes; "4085551234"
     * fails because it is only 10 characters long.
     */
    public static boolean IsMobileValid(String mobilenumber) {

        boolean IsValid = false;

        // An empty string skips every check and returns false.
        if (!mobilenumber.equalsIgnoreCase("")) {

            String str = mobilenumber.trim();

            String mobileDigits = str;
            int first3digit = 0;

            // Hyphens are removed wherever they appear, not only after the third and sixth digits,
            // so "40-8555-1234" also reduces to ten digits.
            if (str.contains("-")) {

                mobileDigits = mobileDigits.replace("-", "");

                if (!mobileDigits.equalsIgnoreCase("")) {
                    if (mobileDigits.length() > 3) {
                        // The first three characters after hyphen removal must be digits;
                        // otherwise parseInt throws NumberFormatException instead of the method
                        // returning false.
                        first3digit = Integer.parseInt(mobileDigits.substring(0, 3) + "");
                        System.out.println("first3digit:" + first3digit);
                    }
                }
            } else {
                if (!mobileDigits.equalsIgnoreCase("")) {
                    if (mobileDigits.length() > 3) {
                        first3digit = Integer.parseInt(mobileDigits.substring(0, 3) + "");
                        System.out.println("first3digit:" + first3digit);
                    }
                }
            }

            // The length check uses the untrimmed input, so surrounding spaces make it fail even
            // though str was trimmed.
            if (mobileDigits.length() == 10
                    && mobilenumber.length() == 12
                    && Constant.isdigit(mobileDigits)
                    && first3digit >= 201) {
                IsValid = true;
            } else {
                IsValid = false;
            }
        }
        return IsValid;

    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view.
     */
    public static void keyboardhide(Activity acitivity) {

        InputMethodManager imm = (InputMethodManager) acitivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(acitivity.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    /**
     * The activity only supplies the input method service. The window token comes from the dialog
     * because the dialog has its own window, separate from the activity's.
     */
    public static void keyboardhideonDialog(Activity acitivity, Dialog d) {

        InputMethodManager imm = (InputMethodManager) acitivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(d.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    /**
     * toggleSoftInput flips the keyboard's current state rather than only showing it; SHOW_FORCED
     * keeps it up until it is hidden explicitly.
     */
    public static void keyboardshow(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Capitalizes the first letter of each space-separated word and lowercases the rest: "hello
     * WORLD" gives "Hello World". An empty label returns an empty string.
     */
    public static String Labeluppercase(String label) {
        String result = "";
        if (!label.equalsIgnoreCase("")) {

            String labelarray[] = label.split(" ");

            String txt = "";

            for (int i = 0; i < labelarray.length; i++) {
                // Each word is prefixed with a space, and the trim after the loop removes the
                // leading one.
                txt = txt
                        + " "
                        + String.valueOf(labelarray[i].charAt(0)).toUpperCase()
                        + labelarray[i].substring(1, labelarray[i].length())
                        .toLowerCase();
            }
            result = txt.trim();
        }
        return result;
    }

    /**
     * A single filter instance is shared by every field it is attached to; it allows only letters
     * and spaces and does not let a space be the first character.
     */
    public static InputFilter filter = new InputFilter() {
        boolean canEnterSpace = false;

        // canEnterSpace is recomputed on every call before it is used, so no value carries over
        // between fields sharing this instance. Typing " " into an empty field sets it to false
        // and the space is dropped; typing " " after "Ann" keeps it.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            System.out.println("dest: " + dest.toString());
            System.out.println("source: " + source);

            // a space may not be typed into an empty field
            canEnterSpace = !source.toString().equals(" ")
                    || dest.toString().length() != 0;

            // allow empty source, otherwise only letters and spaces
            if (source.equals("") || (canEnterSpace && source.toString().matches("[a-zA-Z ]+"))) {
                // Returning source keeps the inserted text as typed; returning "" drops the whole
                // inserted chunk, so pasting "ab1" inserts nothing.
                return source;   // allow
            } else {
                return "";       // do not allow match
            }
        }
    };

    /**
     * Walks every interface and returns the first non-loopback address found, which may be IPv4 or
     * IPv6 depending on enumeration order. Returns null when there is no such address or the
     * interfaces cannot be listed.
     */
    public static String getLocalIpAddress()
    {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // An IPv6 scope ("%wlan0") is left off: getUrl URL-decodes each value.
                        String ipaddress = inetAddress.getHostAddress().split("%")[0];
                        Log.i("ipaddress", "***** IP="+ ipaddress);
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("ipaddress", ex.toString());
        }
        return null;
    }


    /**
     * The progress bar stays visible until Picasso calls back, then is hidden; on failure the
     * image view shows the no_image drawable instead.
     */
    public static void loadImageWithPicasso(Context context, String image_download_url, final ProgressBar prgImageLoader, final ImageView imgView) {
        prgImageLoader.setVisibility(View.VISIBLE);
        // Whitespace is percent-encoded so a path such as "bill img.png" loads as
        // "bill%20img.png".
        image_download_url=image_download_url.replaceAll("\\s","%20");
        Picasso.with(context).load(image_download_url)
                .into(imgView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        prgImageLoader.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onError() {
                        imgView.setImageResource(R.drawable.no_image);
                        prgImageLoader.setVisibility(View.INVISIBLE);

                    }
                });
    }

    /**
     * Compares sharetype, ignoring case, against "facebook", "twitter", "message" and "mail"; at
     * most one branch matches and any other value does nothing. The outer catch logs every
     * exception, so a share failure never reaches the caller.
     */
    public static void shareButtonSelected(Activity activity, String title, String description, String imageurl, String sharetype) {
        try {
            // The Facebook SDK is initialized before the dialog is built. The shared link is
            // always Constant.URL, and imageurl serves only as the preview image.
            if (sharetype.equalsIgnoreCase("facebook")) {
                FacebookSdk.sdkInitialize(activity);
                ShareDialog shareDialog = new ShareDialog(activity);
                        /*Generate link for sharing */
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(Constant.URL))
                        .setContentTitle(title)
                        .setContentDescription(description)
                        .setImageUrl(Uri.parse(imageurl))
                        .build();
                shareDialog.show(linkContent);
            }
            if (sharetype.equalsIgnoreCase("twitter")) {
                Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                tweetIntent.putExtra(Intent.EXTRA_TEXT, title + " : " + description);
                tweetIntent.setType("text/plain");

                PackageManager packManager = activity.getPackageManager();
                // Lists only activities that can handle a plain-text send. The first one whose
                // package starts with the Twitter app's package becomes the explicit target, so no
                // chooser appears.
                List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

                boolean resolved = false;
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                        tweetIntent.setClassName(
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name);
                        resolved = true;
                        break;
                    }
                }
                if (resolved) {
                    activity.startActivity(tweetIntent);
                } else {
                    // When no activity matches, the intent is never started and a toast is shown
                    // instead.
                    Toast.makeText(activity, "Twitter app isn't found", Toast.LENGTH_LONG).show();
                }
            }

            if (sharetype.equalsIgnoreCase("message")) {
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    // The SMS MIME type points the intent at the messaging app; when no activity
                    // handles it, startActivity throws and the toast below is shown.
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.putExtra("sms_body", title + " : " + description);
                    activity.startActivity(smsIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, "No Message App installed on your device", Toast.LENGTH_LONG).show();
                }

            }

            if (sharetype.equalsIgnoreCase("mail")) {
                try {
                    // Mail needs the image as a local Uri, so the download runs off the main
                    // thread in UriLoaderTask. Its parameters are passed in the order image URL,
                    // title, description.
                    UriLoaderTask task = new UriLoaderTask();
                    task.execute(imageurl, title, description);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * title and description travel from doInBackground to onPostExecute through these fields;
     * AsyncTask finishes the background step before the post step reads them.
     */
    static class UriLoaderTask extends AsyncTask<String, Void, Uri> {

        String title = "";
        String description = "";

        @Override
        protected Uri doInBackground(String... params) {
            title = params[1];
            description = params[2];
            Uri uri = null;
            try {
                // Any download failure leaves uri null, and the mail is still sent, only without
                // an attachment.
                uri = getUriFor(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return uri;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            try {
                // Runs on the main thread; any exception thrown while starting the mail is
                // swallowed and nothing is shown to the user.
                actionSendMail(uri, title, description);
                super.onPostExecute(uri);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a send intent with the subject and body, and attaches the image only when uri is not
     * null.
     */
    protected static void actionSendMail(Uri uri, String title, String description) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("vnd.android.cursor.dir/email");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, description);
        if (uri != null) {
            try {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The read and write grants let the chosen mail app open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The chooser is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK; the user picks the mail app each time.
        GlobalAccess.getAppContext().startActivity(Intent.createChooser(intent, "Send Email").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Downloads the image at url, saves a copy into the MediaStore image collection and returns
     * its content Uri. Returns null on a malformed URL or an IO failure.
     */
    private static Uri getUriFor(String url){

        // This system property turns off HTTP keep-alive for the whole process, not just for this
        // connection.
        System.setProperty("http.keepAlive", "false");

        URL myFileUrl;
        Bitmap bmImg = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.connect();
            // Force closing of connection
            System.setProperty("http.keepAlive", "false");
            is = conn.getInputStream();
            bmImg = BitmapFactory.decodeStream(is);
            // decodeStream returns an immutable bitmap, so a mutable ARGB_8888 copy is needed
            // before a Canvas can be built on it.
            Bitmap mutableBitmap = bmImg.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(mutableBitmap);
            View view = new View(GlobalAccess.getAppContext());
            view.draw(canvas);
            // insertImage saves the bitmap with the title "Null" and returns its content URI as a
            // string, which is parsed into the returned Uri.
            String path = MediaStore.Images.Media.insertImage(GlobalAccess.getAppContext().getContentResolver(), mutableBitmap, "Null", null);
            return Uri.parse(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream and connection are closed in finally, so they are released whether the
            // download succeeded or threw.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    public  static String getCopyRightText(Context context, String languageCode) {
        if(context == null || languageCode==null || languageCode.isEmpty()){
            return "";
        }
        DBHelper mdbHelper = DBHelper.getInstance(context);
        Calendar cal = Calendar.getInstance();
        String copyRightYear = String.valueOf(mdbHelper.getLabelText(context.getString(R.string.Common_right_reserved_company_detail),
                languageCode) + " " + cal.get(Calendar.YEAR) + " " + mdbHelper.getLabelText(context.getString(R.string.Common_right_reserved_company_copywrite),
                languageCode));
        return copyRightYear;
    }

    /**
     * Inserts hyphens after the third and sixth characters: "4085551234" gives "408-555-1234", and
     * characters past the tenth are dropped. Input shorter than 10 characters makes substring
     * throw; the exception is caught and the input is returned unchanged.
     */
    public static String formattedMobileNo(String mobileNo){
        try {
            mobileNo= mobileNo.substring(0, 3) + "-" + mobileNo.substring(3, 6) + "-" + mobileNo.substring(6, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobileNo;
    }


    /**
     * Form-encodes the address as UTF-8 and appends it as the address parameter: "1 Main St" gives
     * GEOCODE_URL + "?address=1+Main+St". Every Java platform must support UTF-8, so the catch,
     * which would leave "", does not fire in practice despite the throws clause.
     */
    @NonNull
    public static String getGoogleLocationApiURL(String textAddress) throws UnsupportedEncodingException {
        String url="";
        try {
            url = GEOCODE_URL + "?address=" + URLEncoder.encode(textAddress, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * The minimum is inclusive: (8, 8) returns true and (7, 8) returns false.
     */
    public boolean getMinLengthValidation(int actualLength, int minLength) {
       return actualLength >= minLength;
    }
}
