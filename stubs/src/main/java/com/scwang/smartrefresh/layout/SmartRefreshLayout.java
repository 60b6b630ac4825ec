// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): only the members this app calls. Dragging
// down while the content is at its top moves the content by half the drag (reported as header pulling); letting go
// past the header height calls the refresh listener, and the content springs back (reported as releasing).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnMultiPurposeListener mMultiListener;
    private OnRefreshListener mRefreshListener;
    private float mDownY;
    private boolean mReady;
    private int mOffset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        int headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mReady = content != null && !content.canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mReady) {
                    mOffset = Math.max(0, (int) ((ev.getY() - mDownY) / 2));
                    content.setTranslationY(mOffset);
                    if (mMultiListener != null) {
                        mMultiListener.onHeaderPulling(null, mOffset / (float) headerHeight, mOffset, headerHeight, headerHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mReady) {
                    if (mOffset >= headerHeight && mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                    mOffset = 0;
                    content.setTranslationY(0);
                    if (mMultiListener != null) {
                        mMultiListener.onHeaderReleasing(null, 0, 0, headerHeight, headerHeight);
                    }
                }
                mReady = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
