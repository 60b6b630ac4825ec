/*
 * Shows the question list for one product, whose id arrives as the goodsId intent extra, in a list
 * inside a pull-to-refresh scroll view. onCreate binds the views, sets up the toolbar, wires both
 * pull directions to this activity, then fetches page 1. Every fetch goes through initData, which
 * reads the shared currentPage and refreshState fields that the pull handlers and onActivityResult
 * set just before calling it. The submit view opens AskQuestionActivity with request code 100, and
 * returning from it reloads from page 1.
 */
package com.dordanor.dhsinglestore.module;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.utils.Constants;
import cn.dordanor.manystores.utils.MyListView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.ItemGoodsaskAdapter;
import com.dordanor.dhsinglestore.entity.AskListEntity;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.NetEntity;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsAskActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {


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
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.bottomLay)
    LinearLayout bottomLay;

    /**
     * Read once in onCreate, sent with every list request and passed on to the question screen.
     */
    private String goodsId;
    /**
     * Each caller of initData sets this before the request, and the success callback reads it when
     * the answer arrives to choose the adapter flag.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;
    /**
     * Next page to request, starting at 1; it advances only after a successful answer.
     */
    private int currentPage = 1;
    private ItemGoodsaskAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, goodsId stays null.
        goodsId = getIntent().getStringExtra("goodsId");
        setContentView(R.layout.activity_goodsask);
        // Must follow setContentView so the bound views exist, since initToolbar and initEvent use
        // them right after.
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
        initData();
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
        mTitle.setText("商品咨询");
        mTitle.setTextSize(16);
        mTitle.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
        setSupportActionBar(toolbar);
    }

    private void initEvent() {
        // BOTH lets a pull down reload page 1 and a pull up load the next page.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(this);
        listView.setAdapter(adapter = new ItemGoodsaskAdapter(this));
    }

    public void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage + "");
        // String concatenation turns a null id into the text null rather than leaving the key out.
        params.put("goodsId", goodsId + "");
        XUtil.Post(Urls.GOODSDETAIL_ASKLIST, params, new MyCallBack<NetEntity<List<AskListEntity>>>() {

            @Override
            public void onSuccess(NetEntity<List<AskListEntity>> result) {
                super.onSuccess(result);
                // After the bindings are cleared the view fields are null, so an answer that
                // arrives after that is dropped here.
                if (pullToRefreshScrollView == null) {
                    return;
                }
                if (result.getResult().equals("success")) {
                    // The adapter gets true for a reload and false for a load-more.
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        adapter.addendData(result.getInfo(), true);
                    } else {
                        adapter.addendData(result.getInfo(), false);
                    }
                    adapter.updateAdapter();
                    // Example: after page 1 loads, currentPage becomes 2, so the next pull up asks
                    // for page 2; a failed or non-success answer leaves it unchanged, so the same
                    // page is asked for again.
                    currentPage++;
                }
                // Ends the pull indicator whatever the result field said.
                pullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (pullToRefreshScrollView == null) {
                    return;
                }
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        Intent intent = new Intent(this, AskQuestionActivity.class);
        intent.putExtra("goodsId", goodsId);
        // Code 100 is the value onActivityResult checks before reloading.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, so coming back without asking anything also refreshes page
        // 1.
        if (requestCode == 100) {
            currentPage = 1;
            refreshState = Constants.RefreshState.STATE_REFRESH;
            initData();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        // currentPage is left as it is, because it already points one past the last loaded page.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        initData();
    }
}
