package com.solsavo.scm_milpitas.utilities;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputFilterMinMaxTest {

	/** Types each character of keys into a field limited as the monthly goal's is (0 to 200). */
	private static String type(String keys) {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.setFilters(new InputFilter[] { new InputFilterMinMax("0.0", "200.00") });
		for (char c : keys.toCharArray()) {
			field.getText().append(c);
		}
		return field.getText().toString();
	}

	@Test
	public void keepsOnlyKeysThatLeaveANumberInRange() {
		assertEquals("150.5", type("150.5"));
		assertEquals("200", type("200"));
		// 250 and 2000 are above the limit: the key that would pass it is refused.
		assertEquals("25", type("250"));
		assertEquals("200", type("2000"));
		assertEquals("12", type("1x2"));
		assertEquals(".5", type(".5"));
	}

	@Test
	public void anEditInTheMiddleIsJudgedOnTheWholeText() {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.setFilters(new InputFilter[] { new InputFilterMinMax("200", "0") });
		field.setText("15");
		field.getText().insert(1, "9");
		assertEquals("195", field.getText().toString());
		field.getText().insert(0, "9");
		assertEquals("195", field.getText().toString());
	}
}
