package com.solsavo.scm_milpitas.utilities;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static date helpers that convert between UTC and the device's default time zone.
 */
public class GlobalTimeZone {

    /**
     * @param timestamp in GMT and specify show date format you want to show like yyyy-MM-dd HH:mm:ss or yyyy/MM/dd H:mm:ss etc
     * @return timestamp in Local Device Time
     */
    public static String getLocalTimefromUTCString(String timestamp, String showdateformat) {
        // Input is expected as "MM/dd/yyyy HH:mm:ss". " GMT" is appended so Date(String) reads it
        // as UTC, and it is then printed in the device zone. For example, 10:00:00 shows as
        // 02:00:00 at UTC-8. Any failure returns "".
        String formattedDate = "";

        try {
            timestamp = timestamp + " GMT";
            Log.d("getLocalTimefromUTCString", "input time ->" + timestamp);
            SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss 'GMT'", Locale.US);
            inputFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            System.out.println("timestamp after formatting " + timestamp);
            System.out.println("TimeZone.getDefault() " + TimeZone.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat(showdateformat);
            outputFormat.setTimeZone(TimeZone.getDefault());

            long ts = System.currentTimeMillis();
            Date localTime = new Date(ts);
            Date date2 = new Date(timestamp);
            System.out.println("timezone offset  " + TimeZone.getDefault().getOffset(localTime.getTime()));
            formattedDate = outputFormat.format(date2);
            System.out.println("Local time " + formattedDate);
            System.out.println("GMT time " + timestamp);
        } catch (Exception e) {
            formattedDate = "";
        }


        return formattedDate;
    }

    /**
     * @param timestamp Current local Time
     * @return Local time in GMT
     */
    public static String getGMTTimefromLocal(String timestamp) {
        // Date only. The input is read as local midnight and that instant is printed in UTC, so
        // east of UTC the result is the previous day (UTC+5:30 midnight is 18:30 UTC the day
        // before). Unparseable input returns "".
        Log.d("getGMTTimefromLocal", "input time ->" + timestamp);
        SimpleDateFormat inputFormat = new SimpleDateFormat(
                "MM/dd/yyyy", Locale.getDefault());
        inputFormat.setTimeZone(TimeZone.getDefault());


        SimpleDateFormat outputFormat = new SimpleDateFormat(
                "MM/dd/yyyy", Locale.getDefault());

        outputFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        Date inputdate = null;
        try {
            inputdate = inputFormat.parse(timestamp);
            System.out.println(inputdate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        timestamp = inputFormat.format(inputdate);
        try {
            inputFormat.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputText = outputFormat.format(inputdate);
        System.out.println("GMT time " + outputText);
        System.out.println("Local time " + timestamp);

        return outputText;
    }

    /**
     * Date only in UTC, using the default locale. Near midnight this can differ from
     * getCurrentLocaltime, and it is not the same format as GlobalAccess.getCurrenttimeInGmt.
     */
    public static String getCurrenttimeInGmt() {
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
        fmt.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        System.out.println("current time in gmt ->" + fmt.format(new Date()));
        return fmt.format(new Date());
    }

    public static String getCurrentLocaltime() {
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
        fmt.setTimeZone(TimeZone.getDefault());
        System.out.println("current local time ->" + fmt.format(new Date()));
        return fmt.format(new Date());
    }
}
