package com.dordanor.fenxiao.utils;

import android.content.Context;

public class SPutils {
    public static void save(Context c, String key, String value) {
        c.getSharedPreferences("fenxiao", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
