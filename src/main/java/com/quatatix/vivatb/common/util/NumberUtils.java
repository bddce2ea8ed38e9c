/*
 * Turns loosely typed values into whole numbers, giving 0 for null or text that does not parse.
 */
package com.quatatix.vivatb.common.util;

/**
 * Reads a number or a numeric string; anything else gives 0.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseInt(Object value) {
        // intValue keeps the low 32 bits, so a long past int range wraps.
        return parseLong(value).intValue();
    }

    public static Long parseLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // Text is read as a double and cut toward zero: " 12.9 " gives 12, "abc" gives 0.
            return value == null ? 0L : (long) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
