package com.szw.framelibrary.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * 短信到达时把最新一条的内容交给 handler（msg.obj）
 */
public class SmsContentObserver extends ContentObserver {

    private Context context;
    private Handler handler;

    public SmsContentObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor c = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null, "date desc");
        if (c == null) {
            return;
        }
        if (c.moveToFirst()) {
            handler.obtainMessage(0, c.getString(0)).sendToTarget();
        }
        c.close();
    }
}
