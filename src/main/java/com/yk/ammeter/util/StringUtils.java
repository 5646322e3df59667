package com.yk.ammeter.util;

public class StringUtils {

    /**
     * True for null or "". A text of spaces is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
