/*
 * ViewPager whose touch swiping can be turned off with setScanScroll(false); it is on by default.
 */
package cn.dordanor.manystores.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关掉手势滑动的 ViewPager
 */
public class ScrollViewPager extends ViewPager {

    private boolean scanScroll = true;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, false is returned without calling ViewPager at all, so the pager neither
        // claims nor consumes touches, while setCurrentItem still changes pages.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
