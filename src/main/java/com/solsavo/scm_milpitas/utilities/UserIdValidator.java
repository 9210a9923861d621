package com.solsavo.scm_milpitas.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserIdValidator {

    /**
     * Requires a digit, a lowercase letter, one character from the class, no whitespace, and 4 to
     * 30 characters. In the class, '-' is escaped and stands for itself, not for a range.
     */
    private static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[.\\-{}#?!*$_%@^])(?=\\S+$).{4,30})";

	private Pattern pattern;
	private Matcher matcher;

	public UserIdValidator() {
		pattern = Pattern.compile(PASSWORD_PATTERN);
	}

	/**
	 * Validate password with regular expression
	 * 
	 * @param password
	 *            password for validation
	 * @return true valid password, false invalid password
	 */
	public boolean validate(final String password) {

		// Pattern.matcher throws on a null password.
		matcher = pattern.matcher(password);
		return matcher.matches();

	}

	/**
	 * True at the first character that is neither a letter or digit nor in specialChars. An empty
	 * string gives false.
	 */
	public boolean isUnknownSpecialCharExists(String str) {
		char ch;
		boolean status = false;
		boolean specialCharFound = false;
		char[] specialChars = { '*', '$', '#', '%', '@', '&', '_', '!','-','.' };
		for (int i = 0; i < str.length(); i++) {
			ch = str.toCharArray()[i];
			for (int j = 0; j < specialChars.length; j++) {
				if (ch == specialChars[j]) {
					specialCharFound = true;
					break;
				}
			}

			if (specialCharFound) {
				specialCharFound = false;
			} else {
				if (!Character.isLetterOrDigit(ch)) {
					status = true;
					break;
				}
			}
		}
		return status;
	}

}
