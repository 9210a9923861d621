package com.solsavo.scm_milpitas.utilities;

/**
 * Card type of a complete number (its prefix and length: Visa 16 or 19 digits, MasterCard and
 * Discover 16, American Express 15) and the Luhn checksum, for CreditCardNumberTextChangeListener.
 * Ids: 0 Visa, 1 MasterCard, 2 American Express, 3 Discover, -1 none of these or not complete.
 */
public class CreditCardValidation {

	private static final String[] CARD_NAMES = {"Visa", "MasterCard", "American Express", "Discover"};
	private static final String[] CARD_PATTERNS = {"^4([0-9]{15}|[0-9]{18})$", "^(5[1-5]|2[2-7])[0-9]{14}$",
			"^3[47][0-9]{13}$", "^6(?:011|5[0-9]{2})[0-9]{12}$"};

	public static int getCardID(String number) {
		for (int i = 0; i < CARD_PATTERNS.length; i++) {
			if (number.matches(CARD_PATTERNS[i])) {
				return i;
			}
		}
		return -1;
	}

	public static String getCardName(int id) {
		return id >= 0 && id < CARD_NAMES.length ? CARD_NAMES[id] : "Unknown";
	}

	/** The Luhn checksum: from the right, every second digit doubled (less 9 above 9), sum divisible by 10. */
	public static boolean validCCNumber(String number) {
		if (!number.matches("^[0-9]+$")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int digit = number.charAt(number.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}
}
