package com.szw.framelibrary.config;

import android.content.Context;

/**
 * 框架的设置：验证码倒计时的开始时间
 */
public class PreferencesService {

    public static long getDownTimer(Context context, String key) {
        return context.getSharedPreferences("downTimer", Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void setDownTimer(Context context, String key, long time) {
        context.getSharedPreferences("downTimer", Context.MODE_PRIVATE).edit().putLong(key, time).apply();
    }
}
