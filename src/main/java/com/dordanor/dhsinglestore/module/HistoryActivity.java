/*
 * Shows the browsing history for the user id held by ToolApplication, grouped into named sections
 * of goods and paged from the server into a pull-to-refresh list. It also lets the user clear the
 * whole history after a confirmation dialog. onCreate binds the views, sets up the toolbar with a
 * delete icon and fetches page 1 through initData, and pulling from the end loads further pages.
 * The pull handler, the clear flow and the request callbacks share currentPage, refreshState and
 * listRequest. A successful clear resets paging and reloads, and listRequest lets only the newest
 * list answer update the adapter.
 */
package com.dordanor.dhsinglestore.module;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.utils.Constants;
import cn.dordanor.manystores.utils.MyListView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.ItemHistoryAdapter;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.HistoryEntity;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.NetEntity;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.myListView)
    MyListView myListView;
    @BindView(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;

    /**
     * Set by whoever calls initData and read by its callback to pick the plain refresh path or the
     * section-merging load-more path.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;
    private int currentPage = 1;
    /** Counts the list requests sent; only the answer to the latest one is shown. */
    private int listRequest;

    /**
     * Holds sections, and the load-more path edits the last section's goods list in place.
     */
    private ItemHistoryAdapter<HistoryEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
        initData();
    }

    private void initEvent() {
        // Only pulling from the end is enabled, so the gesture only loads more; page 1 is fetched
        // by onCreate and after a clear.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        myListView.setAdapter(adapter = new ItemHistoryAdapter<>(this));
    }

    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        mLeft.setBackgroundResource(R.mipmap.fanhui);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setText("历史足迹");
        mTitle.setTextSize(16);
        mTitle.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
        // The right-hand image is the clear button that onClick handles.
        mRightImg.setImageResource(R.mipmap.delete_gary);
        setSupportActionBar(toolbar);
    }

    @OnClick(R.id.mRightImg)
    public void onClick() {
        final AlertDialog dlg = new AlertDialog.Builder(HistoryActivity.this).create();
        View myView = LayoutInflater.from(HistoryActivity.this).inflate(R.layout.dialog_shanchu, null);
        // This is a separate inflation that gets replaced below; the buttons are looked up in
        // myView, which is the one actually shown.
        dlg.setView(getLayoutInflater().inflate(R.layout.dialog_shanchu, null));
        dlg.show();
        // AlertDialog installs its own layout when shown, so the custom content is set after
        // show().
        dlg.getWindow().setContentView(myView);
        TextView tvTitle = (TextView) myView.findViewById(R.id.title);
        tvTitle.setText("确定清空历史足迹？");
        TextView myQuxiao = (TextView) myView.findViewById(R.id.quxiao);
        TextView myQueding = (TextView) myView.findViewById(R.id.queding);
        myQuxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        myQueding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // The dialog is dismissed before the request starts; cancelling sends nothing.
                delete();
            }
        });
    }

    private void delete() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        XUtil.Post(Urls.CLEARFOOTPRINT, params, new MyCallBack<NetEntity<String>>() {
            @Override
            public void onSuccess(NetEntity<String> result) {
                super.onSuccess(result);
                if (mPullToRefreshScrollView == null) {
                    return;
                }
                // Only a success resets paging and reloads, but the server's message is shown
                // either way.
                if ("success".equals(result.getResult())) {
                    refreshState = Constants.RefreshState.STATE_REFRESH;
                    currentPage = 1;
                    initData();
                }
                Toast.makeText(HistoryActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                // Also ends the pull indicator, in case a load-more was running when the clear
                // answered.
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (mPullToRefreshScrollView == null) {
                    return;
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage + "");
        params.put("userId", ToolApplication.getLoginUserId());
        // Tags this request; any later initData call, such as the reload after a clear, raises
        // listRequest so that this answer no longer matches.
        final int request = ++listRequest;
        XUtil.Post(Urls.FOOTPRINT, params, new MyCallBack<NetEntity<List<HistoryEntity>>>() {
            @Override
            public void onSuccess(NetEntity<List<HistoryEntity>> result) {
                super.onSuccess(result);
                // A later request (a clear's reload) replaces this one.
                if (mPullToRefreshScrollView == null || request != listRequest) {
                    return;
                }
                if (result.getResult().equals("success")) {
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        adapter.addendData(result.getInfo(), true);
                    } else {
                        // Merge the first loaded section into the last shown one when they share a name
                        if (adapter.getCount() > 0 && result.getInfo().size() > 0 && result.getInfo().get(0).getSectionName().equals(adapter.getAdapterData().get(adapter.getCount() - 1).getSectionName())) {
                            // Example: the last shown section is named A with 3 goods and the new
                            // page starts with A holding 2, so A now shows 5 goods, the new copy
                            // of A is removed, and the rest of the page is appended as new
                            // sections. The checks before this keep get(0) and getCount() - 1 from
                            // running on an empty list.
                            adapter.getAdapterData().get(adapter.getCount() - 1).getGoodsList().addAll(result.getInfo().get(0).getGoodsList());
                            // Removing it keeps section A from appearing twice.
                            result.getInfo().remove(0);
                        }
                        adapter.addendData(result.getInfo(), false);
                    }
                    adapter.updateAdapter();
                    // Advanced only on success, so a failed load-more asks for the same page
                    // again.
                    currentPage++;
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the pull indicator is stopped, and the list and paging stay as they were.
                super.onError(ex, isOnCallback);
                if (mPullToRefreshScrollView == null) {
                    return;
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resetting to page 1 with the refresh state makes the callback take the plain path
        // instead of merging.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        // currentPage already points one past the last loaded page.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        initData();
    }
}
