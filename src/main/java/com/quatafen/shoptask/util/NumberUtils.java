/*
 * One static formatter that normalises numeric text through BigDecimal.
 */
package com.quatafen.shoptask.util;

import java.math.BigDecimal;

/**
 * Number text for the fee labels.
 */
public class NumberUtils {

    /**
     * A number without trailing zeros or a trailing dot: "5.0" gives "5", "12.50" gives "12.5".
     * The value is first rounded half-up to two decimals, so float noise from a rate times 100
     * ("28.999998") shows as "29". Text that is not a number comes back unchanged.
     */
    public static String removeZeroAndDot(String number) {
        if (number == null) {
            return null;
        }
        try {
            // Trimming lets " 7.5 " parse; rounding to scale 2 turns "3.14159" into "3.14" before
            // zeros are stripped.
            BigDecimal value = new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Zero is answered directly, so "0.00" and "-0.001", which rounds to zero, both give
            // "0".
            if (value.signum() == 0) {
                return "0";
            }
            // toPlainString keeps 100.00 as "100" instead of the "1E+2" that the stripped value
            // would print with toString.
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
