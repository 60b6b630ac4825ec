/*
 * Shows the goods of one special in a grid inside a pull-to-refresh scroll view, with a banner
 * image and title fetched for the specialId passed in the Intent. onCreate reads that id and binds
 * the views, then starts the banner request and the first list request. Each accepted list answer
 * is handed to the adapter and moves currentPage forward. A pull resets or keeps the page, and the
 * sort buttons reset it; both set refreshState and call initData again, and a request counter lets
 * only the newest list answer count. Tapping a grid item or the banner opens
 * ShangpinDetailActivity2 with a goodsId extra.
 */
package com.dordanor.dhsinglestore.module;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.activity.ShangpinDetailActivity2;
import cn.dordanor.manystores.utils.Constants;
import cn.dordanor.manystores.utils.MyGridView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.ItemFoodstreetAdapter;
import com.dordanor.dhsinglestore.entity.FootStreetEntity;
import com.dordanor.dhsinglestore.entity.SpecialBannerEntity;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.NetEntity;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.utils.JUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美食街
 */
public class FoodStreetActivtiy extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mPullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @BindView(R.id.radioButton5)
    RadioButton radioButton5;
    @BindView(R.id.radioButton6)
    RadioButton radioButton6;
    @BindView(R.id.radioButton7)
    RadioButton radioButton7;
    @BindView(R.id.radioButton8)
    RadioButton radioButton8;
    @BindView(R.id.myListView)
    MyGridView myListView;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;
    @BindView(R.id.radioButton3)
    RadioButton radioButton3;
    @BindView(R.id.radioButton4)
    RadioButton radioButton4;
    @BindView(R.id.flowGroup)
    RadioGroup flowGroup;
    @BindView(R.id.flowView)
    LinearLayout flowView;
    @BindView(R.id.img)
    ImageView img;

    /**
     * Tells initData's callback how to hand the answer to the adapter. STATE_REFRESH is set with
     * currentPage back at 1 by pull-down and by every sort click; STATE_LOADMORE is set only by
     * pull-up.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;
    private ItemFoodstreetAdapter<FootStreetEntity> adapter;
    /**
     * Page sent with the next list request. It starts at 1, rises by one after each accepted
     * success answer, and is reset to 1 by pull-down and by sort clicks. A failed or dropped
     * answer leaves it unchanged, so the same page is asked for again.
     */
    private int currentPage = 1;
    /**
     * Counts the list requests sent; only the answer to the latest one is shown.
     */
    private int listRequest;
    @BindView(R.id.topView)
    RadioGroup topView;
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    /**
     * Sort code sent with the list request: "0" for buttons 1 and 5, "1" or "2" for the price
     * buttons 2 and 6, "3" for buttons 3 and 7, and "4" for buttons 4 and 8.
     */
    private String sortType="0";
    /**
     * State of the price toggle: 1 right after an ascending pick, 0 at start or after a descending
     * pick, and -1 after any other sort. Only the value 1 makes the next price click choose
     * descending.
     */
    private int priceIndex=0;

    /**
     * Read once in onCreate and sent with both the banner request and the list request.
     */
    private String specialId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initBannerData and initData build their request maps further down.
        specialId=getIntent().getStringExtra("specialId");
        setContentView(R.layout.activity_new_foodstreet);
        // Binding has to come before initToolbar and initView, which use the bound fields.
        // initView has to run before initData, because the list callback uses the adapter that
        // initView creates.
        ButterKnife.bind(FoodStreetActivtiy.this);
        initToolbar();
        initView();
        initBannerData();
        initData();
    }
    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0,0);
        toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        mLeft.setBackgroundResource(R.mipmap.fanhui);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // Shown until initBannerData replaces it with the special's name on a success answer.
        mTitle.setText("美食街");
        mTitle.setTextSize(16);
        mTitle.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
        setSupportActionBar(toolbar);

    }

    private void initView() {
        // Focus starts on the banner image at the top of the page, and the scroll position is also
        // reset to the top at the end of initView.
        img.setFocusable(true);
        img.setFocusableInTouchMode(true);
        img.requestFocus();
        // Banner height is 26.5% of the screen width, cut to an int: a 1080-pixel-wide screen
        // gives 286.2, so 286 pixels.
        img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (JUtils.getScreenWidth() * 0.265)));
        // Only pulling from the end is enabled, and that gesture calls onPullUpToRefresh to load
        // the next page.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        mPullToRefreshScrollView.listenerFlowViewScrollState(img,flowView);
        // Kept in a field because initData's callback and onItemClick both read the adapter.
        myListView.setAdapter(adapter = new ItemFoodstreetAdapter<>(this));
        myListView.setOnItemClickListener(this);
        mPullToRefreshScrollView.getRefreshableView().smoothScrollTo(0,0);
    }
    private void initBannerData(){
        // String concatenation sends a missing specialId as the text "null", while initData puts
        // the raw value into its map.
        Map<String, String> map = new HashMap();
        map.put("specialId", ""+specialId);
        XUtil.Post(Urls.SPECIAL_BANNER, map, new MyCallBack<NetEntity<SpecialBannerEntity>>() {
            @Override
            public void onSuccess(final NetEntity<SpecialBannerEntity> result) {
                super.onSuccess(result);
                // The image, title and click target are set only on a success answer; the refresh
                // indicator is stopped either way.
                if (result.getResult().equals("success")){
                    // The image path from the answer is appended to the base Urls.url.
                    ImageLoader.getInstance().displayImage(Urls.url+result.getInfo().getImgUrl(),img);
                    mTitle.setText(result.getInfo().getSpecialName());
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(FoodStreetActivtiy.this,ShangpinDetailActivity2.class);
                            // The goodsId is read from the same answer when the banner is tapped,
                            // so the tap opens the banner's own goods.
                            intent.putExtra("goodsId",result.getInfo().getImgUrlGoodsId());
                            startActivity(intent);
                        }
                    });
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Stopping the indicator on error as well keeps the pull view from staying in its
                // refreshing state.
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }
    private void initData() {
        Map<String, String> map = new HashMap();
        map.put("page", ""+currentPage);
        map.put("specialId", specialId);
        map.put("sortType", sortType);
        // Each call takes the next number and holds it in the callback. If a sort click sends
        // request 4 while request 3 is still out, the answer to 3 finds 3 != 4 and is dropped.
        final int request = ++listRequest;

        XUtil.Post(Urls.SPECIAL_LIST, map, new MyCallBack<NetEntity<List<FootStreetEntity>>>() {
            @Override
            public void onSuccess(final NetEntity<List<FootStreetEntity>> result) {
                super.onSuccess(result);
                // The response can arrive after unbind has nulled the views, or after a later
                // sort or pull has sent another request. Stop here then, because every step below
                // touches views or their adapter, or the page.
                if (mPullToRefreshScrollView == null || request != listRequest) {
                    return;
                }
                // A non-success answer leaves the grid and currentPage as they were, but still
                // ends the refresh below.
                if (result.getResult().equals("success")) {
                    // refreshState is read when the answer arrives, not when the request is sent.
                    // It still matches its request, because every change to it is followed by a
                    // new request that makes older answers stale. Every call site pairs
                    // STATE_REFRESH with page 1.
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        adapter.addendData(result.getInfo(), true);
                    } else {
                        adapter.addendData(result.getInfo(), false);
                    }
                    adapter.updateAdapter();
                    // The page moves forward only after an accepted success, so the next pull-up
                    // asks for the page after the last one shown.
                    currentPage++;
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // unbind nulls the views, so the indicator is stopped only while they are still
                // bound.
                if (mPullToRefreshScrollView == null) {
                    return;
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down starts again from page 1 in refresh mode.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Load more keeps currentPage, which already points past the last accepted page.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(FoodStreetActivtiy.this, ShangpinDetailActivity2.class);
        // position is used directly as an index into the adapter's data list to find the goodsId.
        intent.putExtra("goodsId", adapter.getAdapterData().get(position).getGoodsId());
        startActivity(intent);
    }

    @OnClick({R.id.radioButton5, R.id.radioButton6, R.id.radioButton7, R.id.radioButton8, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4})
    public void onClick(View v) {
        // Every sort click starts again from page 1 in refresh mode before the new sortType is
        // sent.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        // Buttons come in pairs: 1 with 5, 2 with 6, 3 with 7 and 4 with 8. A click checks the
        // partner button, so both rows show the same choice. Every non-price choice puts back the
        // plain icon on both price buttons and sets priceIndex to -1.
        switch (v.getId()) {
            case R.id.radioButton1:
                radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton5.setChecked(true);
                priceIndex=-1;
                sortType="0";
                break;
            case R.id.radioButton2:
                radioButton6.setChecked(true);
                // Trace from start: priceIndex 0 gives ascending, sortType "1" and priceIndex 1. A
                // second click gives descending, "2" and priceIndex 0, and a third gives ascending
                // again. After another sort has set -1, the price button starts at ascending.
                if (priceIndex!=1) {//升序
                    radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixusheng), null);
                    radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixusheng), null);
                    priceIndex=1;
                    sortType="1";
                }else if(priceIndex==1){//降序
                    radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixujiang), null);
                    radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixujiang), null);
                    priceIndex=0;
                    sortType="2";
                }
                break;
            case R.id.radioButton3:
                radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton7.setChecked(true);
                priceIndex=-1;
                sortType="3";
                break;
            case R.id.radioButton4:
                radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton8.setChecked(true);
                priceIndex=-1;
                sortType="4";
                break;
            case R.id.radioButton5:
                radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton1.setChecked(true);
                priceIndex=-1;
                sortType="0";
                break;
            case R.id.radioButton6:
                radioButton2.setChecked(true);
                // Same toggle as for radioButton2, with radioButton2 checked here as the partner.
                if (priceIndex!=1) {//升序
                    radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixusheng), null);
                    radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixusheng), null);
                    priceIndex=1;
                    sortType="1";
                }else if(priceIndex==1){//降序
                    radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixujiang), null);
                    radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixujiang), null);
                    priceIndex=0;
                    sortType="2";
                }
                break;
            case R.id.radioButton7:
                radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton3.setChecked(true);
                priceIndex=-1;
                sortType="3";
                break;
            case R.id.radioButton8:
                radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.paixu), null);
                radioButton4.setChecked(true);
                priceIndex=-1;
                sortType="4";
                break;
        }
        // One request is sent per click, even a click on the choice already made. The new number
        // in listRequest makes any answer still out for the old sort be dropped.
        initData();
    }

}
