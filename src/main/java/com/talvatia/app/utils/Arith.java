/*
 * Converts each double to BigDecimal through its shortest decimal string, computes, then converts
 * back, so 0.1 plus 0.2 gives 0.3, not 0.30000000000000004.
 */
package com.talvatia.app.utils;

import java.math.BigDecimal;

/**
 * 金额的精确加减乘除（避免double误差）
 */
public class Arith {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** 除法，结果四舍五入保留scale位小数 */
    public static double div(double v1, double v2, int scale) {
        // A negative scale would round to tens or hundreds, so it is rejected.
        if (scale < 0) {
            throw new IllegalArgumentException("scale must be >= 0");
        }
        // Example: div(2, 3, 2) gives 0.67 with half-up rounding; a zero v2 throws
        // ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
