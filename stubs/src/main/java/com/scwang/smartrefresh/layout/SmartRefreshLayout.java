// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout): only the members this app names.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pull the content down by the header height and let go to refresh; finishRefresh() puts it back. */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int headerHeight;
    private final int extendHeight;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnMultiPurposeListener multiListener;
    private float downY;
    private int offset;
    private boolean refreshing;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (100 * density);
        extendHeight = (int) (150 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        release(0);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && ev.getY() - downY > touchSlop
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) return true;
                move(Math.min(headerHeight + extendHeight, Math.max(0, (int) ((ev.getY() - downY) / 2))));
                if (multiListener != null) {
                    // Passes null as the header here, unlike the library, which hands its refresh
                    // header to onHeaderPulling and onHeaderReleasing.
                    multiListener.onHeaderPulling(null, offset / (float) headerHeight, offset, headerHeight, extendHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && offset >= headerHeight) {
                    refreshing = true;
                    release(headerHeight);
                    if (refreshListener != null) refreshListener.onRefresh(this);
                } else if (!refreshing) {
                    release(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void move(int y) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(y);
    }

    /**
     * Jumps the content straight to y with no animation, whereas the library animates the header
     * back or to its refresh height.
     */
    private void release(int y) {
        move(y);
        if (multiListener != null) {
            multiListener.onHeaderReleasing(null, y / (float) headerHeight, y, headerHeight, extendHeight);
        }
    }
}
