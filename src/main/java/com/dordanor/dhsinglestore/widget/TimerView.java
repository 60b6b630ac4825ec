/*
 * A TextView that counts down seconds. startTiming sets the remaining count and runs the tick,
 * which shows it as hh:mm:ss and reposts itself every second until the count reaches zero. Pending
 * ticks are removed on restart and on detach, so only one chain runs at a time.
 */
package com.dordanor.dhsinglestore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 限时抢购的倒计时：startTiming(秒数, 0) 起每秒减一，显示 时:分:秒，到 0 停
 */
public class TimerView extends TextView {

    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            if (left > 0) {
                left--;
                postDelayed(this, 1000);
            }
        }
    };

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** time: seconds left; elapsed: seconds already gone by (0 here). */
    public void startTiming(int time, int elapsed) {
        removeCallbacks(tick);
        // The count is clamped at zero, e.g. time 5 with elapsed 9 gives 0, which shows 00:00:00
        // once with no repost.
        left = Math.max(0, time - elapsed);
        tick.run();
    }

    private void show() {
        // Hours do not wrap, so 90061 seconds shows as 25:01:01.
        setText(String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
