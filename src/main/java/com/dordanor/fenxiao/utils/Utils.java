package com.dordanor.fenxiao.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static void toast(Context c, String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context c, Class<?> cls) {
        c.startActivity(new Intent(c, cls));
    }

    /** True when the field holds some text. */
    public static boolean hasText(EditText et) {
        return trimmedText(et).length() > 0;
    }

    /** The field's text, trimmed. */
    public static String trimmedText(EditText et) {
        return et.getText().toString().trim();
    }

    public static String getCurrentHour() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }
}
