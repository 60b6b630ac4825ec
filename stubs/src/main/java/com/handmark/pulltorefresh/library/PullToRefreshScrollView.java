// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, the app's modified copy): only the members
// this app calls, including the copy's own scroll listener and floating-bar switch.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface onScrollChangListener {
        void onScroll(int l, int t);
    }

    private onScrollChangListener mScrollListener;
    private View mTopView, mFlowView;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                onScrolled(l, t);
            }
        };
    }

    private void onScrolled(int l, int t) {
        // The floating copy of a bar shows once the top view has scrolled out.
        if (mFlowView != null) {
            mFlowView.setVisibility(t >= mTopView.getBottom() ? VISIBLE : GONE);
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(l, t);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public void setOnScrollChangListener(onScrollChangListener listener) {
        mScrollListener = listener;
    }

    public void listenerFlowViewScrollState(View topView, View flowView) {
        mTopView = topView;
        mFlowView = flowView;
    }
}
