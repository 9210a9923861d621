package com.solsavo.scm_milpitas.utilities;

import android.content.Context;
import android.widget.DatePicker;

/**
 * The app's date picker dialog: the platform DatePickerDialog, whose picker is also held in
 * mDatePicker, the field that callers look up to set limits and hide the day column.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    private final DatePicker mDatePicker;

    public DatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        mDatePicker = getDatePicker();
    }

    public DatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        mDatePicker = getDatePicker();
    }
}
