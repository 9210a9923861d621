/*
 * Rebuilds the text that an edit would produce and lets the edit through only if that text is a
 * number within the two bounds, or a partial entry that could still become one.
 */
package com.solsavo.scm_milpitas.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text is a number between min and max (inclusive).
 */
public class InputFilterMinMax implements InputFilter {

    private final double min;
    private final double max;

    public InputFilterMinMax(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Splices the new characters into the old text. With dest "12", typing "3" at the end
            // gives "123", which bounds 0 and 100 reject.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            // An empty field and a lone "." are always allowed. A lone "-" or "-." is allowed only
            // when a bound is negative.
            if (result.isEmpty() || result.equals(".")
                    || ((result.equals("-") || result.equals("-.")) && Math.min(min, max) < 0)) {
                return null;
            }
            double input = Double.parseDouble(result);
            if (isInRange(min, max, input)) {
                return null;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An empty string drops the edit, while null keeps it as typed; unparsable text reaches
        // this line too.
        return "";
    }

    private boolean isInRange(double a, double b, double c) {
        // The order of the bounds does not matter: (100, 0) checks the same range as (0, 100).
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
