package com.solsavo.creditcardexpirypicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Text of a picked month and year.
 */
public class DateDisplayUtils {

    /**
     * "MM/yy", the form the card screens split on "/" into month and year (the same as a scanned
     * card's expiry). monthOfYear is zero-based: year 2031, month 2 gives "03/31".
     */
    public static String formatMonthYear(int year, int monthOfYear) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, monthOfYear, 1);
        return new SimpleDateFormat("MM/yy", Locale.US).format(calendar.getTime());
    }
}
