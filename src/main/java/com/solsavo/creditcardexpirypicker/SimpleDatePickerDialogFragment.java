/*
 * Wraps SimpleDatePickerDialog in a support DialogFragment. getInstance stores the opening year
 * and zero-based month in the fragment arguments. onCreateDialog reads them back and builds the
 * dialog with whatever listener the field holds at that moment.
 */
package com.solsavo.creditcardexpirypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows SimpleDatePickerDialog as a support DialogFragment, opening on the given year and
 * zero-based month.
 */
public class SimpleDatePickerDialogFragment extends DialogFragment {

    private static final String ARG_YEAR = "simple_date_picker_year";
    private static final String ARG_MONTH = "simple_date_picker_month";

    private SimpleDatePickerDialog.OnDateSetListener mOnDateSetListener;

    public static SimpleDatePickerDialogFragment getInstance(int year, int month) {
        SimpleDatePickerDialogFragment fragment = new SimpleDatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call this before the dialog is created, since onCreateDialog hands the listener over then.
     * It is not kept in the arguments, so a recreated fragment needs it set again.
     */
    public void setOnDateSetListener(SimpleDatePickerDialog.OnDateSetListener listener) {
        mOnDateSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int year = args.getInt(ARG_YEAR);
        int month = args.getInt(ARG_MONTH);
        return new SimpleDatePickerDialog(getActivity(), mOnDateSetListener, year, month);
    }
}
