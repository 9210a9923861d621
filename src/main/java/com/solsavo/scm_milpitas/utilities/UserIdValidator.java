package com.solsavo.scm_milpitas.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserIdValidator {

    /**
     * Requires a digit, a lowercase letter, one character from the class, no whitespace, and 4 to
     * 30 characters. In the class, '-' is escaped and stands for itself, not for a range.
     */
    private static final String USERID_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[.\\-{}#?!*$_%@^])(?=\\S+$).{4,30})";

	private Pattern pattern;
	private Matcher matcher;

	public UserIdValidator() {
		pattern = Pattern.compile(USERID_PATTERN);
	}

	/**
	 * Validate user id with regular expression
	 * 
	 * @param userId
	 *            user id for validation
	 * @return true valid user id, false invalid user id
	 */
	public boolean validate(final String userId) {

		// Pattern.matcher throws on a null user id.
		matcher = pattern.matcher(userId);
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
