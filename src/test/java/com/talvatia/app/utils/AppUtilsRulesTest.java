/*
 * Plain JUnit checks of AppUtils input rules: an ID number passes only with a valid date and check
 * character, a time maps to its half-hour slot, and a password must be 8 to 16 characters mixing
 * digits, letters and specials.
 */
package com.talvatia.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppUtilsRulesTest {

    @Test
    public void idCardNeedsValidDateAndCheckDigit() {
        assertTrue(AppUtils.isValidatedAllIdcard("11010519491231002X"));
        // Same as the valid number except the last character, so only the check character fails.
        assertFalse(AppUtils.isValidatedAllIdcard("110105194912310021"));
        assertFalse(AppUtils.isValidatedAllIdcard("11010519491331002X"));
    }

    @Test
    public void bookingSlotsCountHalfHours() {
        // 14 hours give 28 slots, and 40 minutes fall in the second half hour: 29.
        assertEquals(29, AppUtils.timeToNum("14:40"));
        assertEquals(28, AppUtils.timeToNum("14:00"));
    }

    @Test
    public void passwordNeedsEightToSixteenDigitsLettersAndSpecials() {
        assertTrue(AppUtils.checkPwdRule("abc123!@"));
        assertFalse(AppUtils.checkPwdRule("abc12345"));
        assertFalse(AppUtils.checkPwdRule("ab1!"));
        assertFalse(AppUtils.checkPwdRule("abc123!@abc123!@x"));
    }
}
