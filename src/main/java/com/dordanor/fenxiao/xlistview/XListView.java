package com.dordanor.fenxiao.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** ListView with pull down to refresh and pull up (or a tap on the footer) to load more. */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private final int pullDistance;
    private IXListViewListener listener;
    private boolean refreshEnable = true;
    private boolean loadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private float pulled;
    private String time = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        LinearLayout box = new LinearLayout(context);
        box.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(box, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = pullDistance / 4;
        footer.setPadding(0, pad, 0, pad);
        footer.setText("查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        showHeader(0);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        this.time = time;
    }

    public void stopRefresh() {
        refreshing = false;
        showHeader(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                pulled += ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (refreshEnable && !refreshing && pulled > 0 && getFirstVisiblePosition() == 0) {
                    showHeader(pulled / 2);
                }
                break;
            default:
                lastY = -1;
                if (refreshEnable && !refreshing && pulled / 2 >= pullDistance && getFirstVisiblePosition() == 0) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                        changed();
                    }
                } else if (!refreshing) {
                    showHeader(0);
                }
                if (-pulled >= pullDistance && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                pulled = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void showHeader(float height) {
        int h = (int) Math.min(height, pullDistance * 1.5f);
        header.getLayoutParams().height = h;
        header.requestLayout();
        header.setText(h == 0 ? "" : (h >= pullDistance ? "松开刷新数据" : "下拉刷新") + "\n最近更新: " + time);
    }

    private void startLoadMore() {
        if (loadEnable && !loading) {
            loading = true;
            footer.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
                changed();
            }
        }
    }

    /** The listener may have changed the rows (a refresh empties them): tell the list before it lays out again. */
    private void changed() {
        ListAdapter a = ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter();
        if (a instanceof BaseAdapter) {
            ((BaseAdapter) a).notifyDataSetChanged();
        }
    }
}
