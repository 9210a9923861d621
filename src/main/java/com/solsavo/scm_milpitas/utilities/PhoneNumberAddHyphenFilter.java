/*
 * TextWatcher that rewrites its EditText after every change. It strips hyphens, puts them back
 * before the characters at the two configured indexes, and moves the cursor to the end.
 * beforeTextChanged records whether the change removed characters, and afterTextChanged uses that
 * to decide on a trailing hyphen. The isFormatting flag keeps the watcher from reacting to its own
 * replace.
 */
package com.solsavo.scm_milpitas.utilities;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Puts hyphens into a number while it is typed: one after the first firstPosition digits and one
 * after secondPosition digits. (3, 6) gives phone numbers like 408-555-1234, (3, 5) social
 * security numbers like 123-45-6789.
 */
public class PhoneNumberAddHyphenFilter implements TextWatcher {

    private final int firstPosition;
    private final int secondPosition;
    private final EditText editText;
    private final Context context;
    private boolean isFormatting = false;
    private boolean isDeleting = false;

    public PhoneNumberAddHyphenFilter(int firstPosition, int secondPosition, EditText editText, Context context) {
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A change deletes when it replaces more characters than it adds; typing one digit gives
        // count 0 and after 1.
        isDeleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting) {
            return;
        }
        // s.replace below fires this watcher again, and the flag makes that nested call return at
        // once.
        isFormatting = true;
        try {
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c != '-') {
                    digits.append(c);
                }
            }
            StringBuilder formatted = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                // With positions (3, 6), "4085551" gets hyphens before indexes 3 and 6, giving
                // "408-555-1".
                if (i == firstPosition || i == secondPosition) {
                    formatted.append('-');
                }
                formatted.append(digits.charAt(i));
            }
            // While typing forward, the hyphen appears as soon as its group is full.
            if (!isDeleting && (digits.length() == firstPosition || digits.length() == secondPosition)
                    && digits.length() > 0) {
                // Typing the third digit turns "408" into "408-". When deleting, no hyphen is
                // added, so backspacing over "408-" leaves "408" instead of putting the hyphen
                // straight back.
                formatted.append('-');
            }
            // Replacing only when the text really differs avoids an extra rewrite and cursor jump.
            if (!formatted.toString().equals(s.toString())) {
                s.replace(0, s.length(), formatted.toString());
                // The cursor goes to the end even after an edit in the middle of the number.
                editText.setSelection(s.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isFormatting = false;
    }
}
