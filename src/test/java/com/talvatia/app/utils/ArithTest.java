/*
 * Checks that Arith's add, sub, mul and div give exact decimal results where plain doubles drift,
 * and that div rounds half up to the given scale.
 */
package com.talvatia.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArithTest {

    @Test
    public void couponDiscountIsExact() {
        // 8.5折: 8.5 / 10 -> 0.85, price 99.9 * 0.85 = 84.915, discount = 14.985
        double rate = Arith.div(8.5, 10.0, 3);
        assertEquals(0.85, rate, 0);
        double paid = Arith.mul(99.9, rate);
        assertEquals(84.915, paid, 0);
        assertEquals(14.985, Arith.sub(99.9, paid), 0);
        assertEquals(0.3, Arith.add(0.1, 0.2), 0);
    }

    @Test
    public void divRoundsHalfUp() {
        assertEquals(0.667, Arith.div(2, 3, 3), 0);
        assertEquals(0.125, Arith.div(1, 8, 3), 0);
        // 0.125 at two places rounds half up to 0.13.
        assertEquals(0.13, Arith.div(1, 8, 2), 0);
    }
}
