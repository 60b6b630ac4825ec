package com.szw.framelibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.szw.framelibrary.observer.SmsContentObserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码自动填写
 */
public class SZWUtils {

    public static SmsContentObserver registerSMS(Context context, Handler handler) {
        SmsContentObserver observer = new SmsContentObserver(context, handler);
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
        return observer;
    }

    /**
     * 从短信里取出 length 位数字写进 view
     */
    public static Handler patternCode(Context context, final TextView view, final int length) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Matcher m = Pattern.compile("\\d{" + length + "}").matcher(String.valueOf(msg.obj));
                if (m.find()) {
                    view.setText(m.group());
                }
            }
        };
    }
}
