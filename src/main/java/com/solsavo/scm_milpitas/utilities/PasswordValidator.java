/*
 * Checks passwords two ways: validate matches the whole string against one regex, and
 * isUnknownSpecialCharExists flags any character outside letters, digits and a fixed symbol set.
 */
package com.solsavo.scm_milpitas.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {

    private Pattern pattern;
    private Matcher matcher;

    /**
     * Requires 8 to 16 characters with no whitespace, including at least one digit, one lowercase
     * letter, one uppercase letter and one of . - { } # ? ! * $ _ % @ ^. For example, "Abcdef1!"
     * passes and "abcdef1!" fails.
     */
    private static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[.\\-{}#?!*$_%@^])(?=\\S+$).{8,16})";

    public PasswordValidator() {
        pattern = Pattern.compile(PASSWORD_PATTERN);
    }

    /**
     * Validate password with regular expression
     *
     * @param password password for validation
     * @return true valid password, false invalid password
     */
    public boolean validate(final String password) {

        matcher = pattern.matcher(password);
        return matcher.matches();

    }

    /**
     * Returns true at the first character that is neither a letter or digit nor one of the listed
     * symbols, so "ab^c" gives true; an empty string gives false.
     */
    public boolean isUnknownSpecialCharExists(String s) {
        char[] specialChars = {'*', '$', '#', '%', '@','&','_','!','-','.'};

        for (int i = 0; i < s.length(); i++) {
            boolean isValidSpecialChar = false;
            char ch = s.toCharArray()[i];

            for (int j = 0; j < specialChars.length; j++) {
                if (ch == specialChars[j]) {
                    isValidSpecialChar = true;
                    break;
                }
            }
            if (!isValidSpecialChar && !Character.isLetterOrDigit(ch)) {
                return true;
            }
        }
        return false;
    }
}
