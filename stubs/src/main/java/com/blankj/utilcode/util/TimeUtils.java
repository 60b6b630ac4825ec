// Stand-in for blankj AndroidUtilCode (com.blankj.utilcode.util): only the members this app calls.
package com.blankj.utilcode.util;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
