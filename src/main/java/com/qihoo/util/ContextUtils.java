package com.qihoo.util;

import android.content.Context;

public class ContextUtils {
    /** The running Application (nothing has to set it). */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
