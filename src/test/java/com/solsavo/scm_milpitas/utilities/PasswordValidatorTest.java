/*
 * Pins down, case by case, which passwords PasswordValidator.validate accepts and which characters
 * isUnknownSpecialCharExists flags as outside its list.
 */
package com.solsavo.scm_milpitas.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordValidatorTest {

	private final PasswordValidator validator = new PasswordValidator();

	@Test
	public void aPasswordNeedsADigitBothCasesAndEightToSixteenCharactersWithoutSpaces() {
		assertTrue(validator.validate("Welcome@123"));
		assertTrue(validator.validate("Summer#2024"));
		assertFalse(validator.validate("welcome@123"));
		assertFalse(validator.validate("WELCOME@123"));
		assertFalse(validator.validate("Welcome@abc"));
		// This password meets every rule named in the test yet fails, so a special character is
		// required as well.
		assertFalse(validator.validate("Welcome123"));
		// Seven characters, one short of eight.
		assertFalse(validator.validate("We@12ab"));
		// Eighteen characters, two over sixteen.
		assertFalse(validator.validate("Welcome@1234567890"));
		assertFalse(validator.validate("Welcome @123"));
	}

	@Test
	public void onlyTheListedSpecialCharactersAreKnown() {
		assertFalse(validator.isUnknownSpecialCharExists("Welcome@123"));
		// Every listed special character at once, so none of them counts as unknown.
		assertFalse(validator.isUnknownSpecialCharExists("a*$#%@&_!-.1"));
		assertTrue(validator.isUnknownSpecialCharExists("Welcome+123"));
		assertTrue(validator.isUnknownSpecialCharExists("Welcome 123"));
		// An empty string holds no unknown character.
		assertFalse(validator.isUnknownSpecialCharExists(""));
	}
}
