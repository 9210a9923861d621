/*
 * Types digits one at a time into a Robolectric EditText with PhoneNumberAddHyphenFilter attached,
 * then checks where hyphens appear. It also checks that a pasted number is formatted and that a
 * deleted hyphen stays gone.
 */
package com.solsavo.scm_milpitas.utilities;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberAddHyphenFilterTest {

	/**
	 * first and second are the digit counts after which a hyphen goes: 3 and 6 give 408-555-1234,
	 * and 3 and 5 give 123-45-6789.
	 */
	private static EditText field(int first, int second) {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		// The filter watches the field's text, so it sees every append and may rewrite the text
		// and the cursor.
		field.addTextChangedListener(new PhoneNumberAddHyphenFilter(first, second, field, RuntimeEnvironment.getApplication()));
		return field;
	}

	private static void type(EditText field, String keys) {
		for (char c : keys.toCharArray()) {
			field.getText().append(c);
		}
	}

	@Test
	public void typingAPhoneNumberOrASocialSecurityNumberPutsInTheHyphens() {
		EditText phone = field(3, 6);
		type(phone, "408");
		// The hyphen appears as soon as the third digit is typed, not when the fourth arrives.
		assertEquals("408-", phone.getText().toString());
		type(phone, "5551234");
		assertEquals("408-555-1234", phone.getText().toString());
		// The cursor ends after the last digit, at 12, the full length.
		assertEquals(12, phone.getSelectionEnd());
		EditText ssn = field(3, 5);
		type(ssn, "123456789");
		assertEquals("123-45-6789", ssn.getText().toString());
		// A pasted number gets its hyphens too.
		EditText pasted = field(3, 6);
		pasted.setText("4085551234");
		assertEquals("408-555-1234", pasted.getText().toString());
	}

	@Test
	public void backspaceOverAHyphenTakesItAwayForGood() {
		EditText phone = field(3, 6);
		type(phone, "408");
		// The hyphen just added is deleted and must not be put straight back.
		phone.getText().delete(3, 4);
		assertEquals("408", phone.getText().toString());
		type(phone, "5");
		assertEquals("408-5", phone.getText().toString());
		// Deleting the 5 leaves 408-, and the filter then drops the trailing hyphen as well,
		// giving 408.
		phone.getText().delete(4, 5);
		assertEquals("408", phone.getText().toString());
	}
}
