package com.dordanor.fenxiao.utils;

import android.content.Context;

/** Writes the application's saved sign-in (PreferencesService's "user" file: "name", "password"). */
public class SPutils {
    public static void save(Context c, String key, String value) {
        c.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
