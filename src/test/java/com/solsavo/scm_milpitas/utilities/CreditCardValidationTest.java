/*
 * Tests the static card helpers: getCardID maps a number to a type id, getCardName turns that id
 * into a name, and validCCNumber applies the Luhn checksum on its own.
 */
package com.solsavo.scm_milpitas.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CreditCardValidationTest {

	@Test
	public void theTypeComesFromTheNumbersPrefix() {
		assertEquals("Visa", CreditCardValidation.getCardName(CreditCardValidation.getCardID("4111111111111111")));
		assertEquals("MasterCard", CreditCardValidation.getCardName(CreditCardValidation.getCardID("5555555555554444")));
		// The 2221 prefix must map to MasterCard, like the 5 prefix.
		assertEquals("MasterCard", CreditCardValidation.getCardName(CreditCardValidation.getCardID("2221000000000009")));
		assertEquals("American Express", CreditCardValidation.getCardName(CreditCardValidation.getCardID("378282246310005")));
		assertEquals("Discover", CreditCardValidation.getCardName(CreditCardValidation.getCardID("6011111111111117")));
		assertEquals("Discover", CreditCardValidation.getCardName(CreditCardValidation.getCardID("6500000000000002")));
		// An unmatched prefix gives -1, which getCardName reports as Unknown.
		assertEquals(-1, CreditCardValidation.getCardID("5600000000000000"));
		// a number is typed only once it is complete for its type
		assertEquals(-1, CreditCardValidation.getCardID("555555555555444"));
		// 14 digits, one short of the 15-digit American Express number above.
		assertEquals(-1, CreditCardValidation.getCardID("37828224631000"));
		assertEquals(-1, CreditCardValidation.getCardID("3530111333300000"));
		assertEquals("Unknown", CreditCardValidation.getCardName(-1));
	}

	@Test
	public void theNumberMustPassTheLuhnCheck() {
		// Doubling every second digit from the right turns the 4 into 8 and seven 1s into 2s; 8 +
		// 14 + eight undoubled 1s = 30, a multiple of 10.
		assertTrue(CreditCardValidation.validCCNumber("4111111111111111"));
		assertTrue(CreditCardValidation.validCCNumber("378282246310005"));
		assertTrue(CreditCardValidation.validCCNumber("6011111111111117"));
		// The last digit raised by one makes that sum 31, so the check fails.
		assertFalse(CreditCardValidation.validCCNumber("4111111111111112"));
		assertFalse(CreditCardValidation.validCCNumber("378282246310006"));
		// Spaces are not stripped, so a grouped number fails.
		assertFalse(CreditCardValidation.validCCNumber("4111 1111 1111 1111"));
		assertFalse(CreditCardValidation.validCCNumber(""));
	}
}
