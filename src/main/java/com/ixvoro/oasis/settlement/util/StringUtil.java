package com.ixvoro.oasis.settlement.util;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * @return value, or "" when it is null
     */
    public static String getString(String value) {
        return value == null ? "" : value;
    }
}
