// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, the app's modified copy): only the members
// this app calls. A vertical LinearLayout around the refreshable view; XML children go into that view. A drag of
// PULL_DP from the top (or bottom) edge calls the listener and shows a loading line until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final int PULL_DP = 60;

    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    T mRefreshableView;
    private TextView mHeader, mFooter;
    private Mode mMode;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing, mReadyStart, mReadyEnd;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMode = Mode.PULL_FROM_START;
        mHeader = loadingView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooter = loadingView(context);
        super.addView(mHeader, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView loadingView(Context context) {
        TextView view = new TextView(context);
        view.setText("加载中...");
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    /**
     * Android-PullToRefresh intercepts the drag and moves its header with the finger while
     * pulling. This stub never intercepts, so the inner view still gets every move. It decides
     * only on ACTION_UP, from the total distance since ACTION_DOWN, and shows the header only once
     * a refresh has started.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mReadyStart = isReadyForPullStart();
            mReadyEnd = isReadyForPullEnd();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing && mListener != null) {
            float dy = ev.getY() - mDownY;
            float min = PULL_DP * getResources().getDisplayMetrics().density;
            if (dy > min && mReadyStart && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)) {
                mRefreshing = true;
                mHeader.setVisibility(VISIBLE);
                mListener.onPullDownToRefresh(this);
            } else if (-dy > min && mReadyEnd && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)) {
                mRefreshing = true;
                mFooter.setVisibility(VISIBLE);
                mListener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
