/*
 * Builds a month-and-year picker from two NumberPickers inside an AlertDialog. The constructor
 * fills both wheels, lays them side by side and makes the dialog the click listener of both
 * buttons, so onClick is the only place a result leaves. The month wheel holds zero-based values
 * 0..11 shown as the locale's short month names, and the year wheel holds plain years.
 */
package com.solsavo.creditcardexpirypicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog that picks a month and a year only (no day), for card expiry dates. The years run from
 * the current year to MAX_YEARS_AHEAD years later.
 */
public class SimpleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * The year wheel always ends this many years after the current year, whatever year was passed
     * in.
     */
    static final int MAX_YEARS_AHEAD = 20;

    /**
     * Receives the picked year and zero-based month.
     */
    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final OnDateSetListener listener;

    public SimpleDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear) {
        super(context);
        this.listener = listener;

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Starting at the smaller of the two keeps a past year selectable: given a year two years
        // back, the wheel starts there instead of at the current year.
        int firstYear = Math.min(currentYear, year);

        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        String[] months = new String[12];
        String[] shortMonths = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
        // getShortMonths can return a thirteenth, empty entry for calendars with a leap month;
        // copying the first twelve keeps the labels one-to-one with values 0..11.
        System.arraycopy(shortMonths, 0, months, 0, 12);
        monthPicker.setDisplayedValues(months);
        // An out-of-range month is clamped, so -1 opens on the first month and 12 on the last.
        monthPicker.setValue(Math.max(0, Math.min(11, monthOfYear)));
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(firstYear);
        yearPicker.setMaxValue(currentYear + MAX_YEARS_AHEAD);
        yearPicker.setValue(year);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are pixels, not dp.
        params.setMargins(24, 0, 24, 0);
        layout.addView(monthPicker, params);
        layout.addView(yearPicker, params);
        setView(layout);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button never reaches the listener; AlertDialog still dismisses on either
        // button.
        if (which == BUTTON_POSITIVE && listener != null) {
            monthPicker.clearFocus();
            yearPicker.clearFocus();
            listener.onDateSet(yearPicker.getValue(), monthPicker.getValue());
        }
    }
}
