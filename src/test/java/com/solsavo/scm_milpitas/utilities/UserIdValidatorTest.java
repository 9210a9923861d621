/*
 * Pins down which user ids UserIdValidator.validate accepts and which characters
 * isUnknownSpecialCharExists flags.
 */
package com.solsavo.scm_milpitas.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UserIdValidatorTest {

	private final UserIdValidator validator = new UserIdValidator();

	@Test
	public void aUserIdNeedsALowercaseLetterADigitAndFourToThirtyCharactersWithoutSpaces() {
		// Has a lowercase letter, a digit and seven characters, yet fails, so more is required
		// than the test name lists.
		assertFalse(validator.validate("jsmith1"));
		assertTrue(validator.validate("j.smith_2024"));
		assertFalse(validator.validate("jsmith"));
		assertFalse(validator.validate("JSMITH1"));
		// Three characters, one under four.
		assertFalse(validator.validate("js1"));
		assertFalse(validator.validate("j smith1"));
		// Thirty-one characters, one over thirty.
		assertFalse(validator.validate("jsmith1234567890123456789012345"));
	}

	@Test
	public void onlyTheListedSpecialCharactersAreKnown() {
		assertFalse(validator.isUnknownSpecialCharExists("j.smith_2024"));
		assertTrue(validator.isUnknownSpecialCharExists("j/smith"));
		assertTrue(validator.isUnknownSpecialCharExists("jsmith?"));
	}
}
