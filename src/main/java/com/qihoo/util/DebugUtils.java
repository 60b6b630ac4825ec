package com.qihoo.util;

import android.util.Log;

public class DebugUtils {
    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void check(boolean condition) {
        assertTrue(condition, "check failed");
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
