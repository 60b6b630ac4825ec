// Stand-in for Jude95 Utils (com.jude.utils): only the members this app calls. Before initialize() the system
// display metrics are used.
package com.jude.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class JUtils {

    private static Context mApplicationContext;

    public static void initialize(Application application) {
        mApplicationContext = application;
    }

    private static DisplayMetrics metrics() {
        return (mApplicationContext != null ? mApplicationContext.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
