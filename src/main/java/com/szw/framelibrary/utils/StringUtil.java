/*
 * Accepts only 11 digits starting with 1; null gives false.
 */
package com.szw.framelibrary.utils;

public class StringUtil {

    public static boolean isPhone(String s) {
        return s != null && s.matches("^1\\d{10}$");
    }
}
