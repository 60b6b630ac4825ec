/*
 * Builds a scrolling shop home screen: it inflates the layout, binds views, sizes each section
 * from the screen width, and then sends four independent requests for banners, the flash sale, the
 * module blocks and the paged recommendation list. Each callback fills its own section, so the
 * responses can arrive in any order. The module response is kept in mainModeldata, and the block
 * holders read it on tap to turn a view's integer tag back into an item. Most tiles, grids and
 * holders pass the chosen item to holderClick, which picks the destination screen from the item
 * type. Pulling down resets the page counter and repeats all four requests, while pulling up
 * fetches only the next recommendation page, with refreshState telling that callback whether to
 * replace or append.
 */
package com.dordanor.dhsinglestore.module;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.MyBaseFragment;
import cn.dordanor.manystores.activity.DianPuActivity;
import cn.dordanor.manystores.activity.ShangpinDetailActivity2;
import cn.dordanor.manystores.activity.XiaoXiActivity;
import cn.dordanor.manystores.bean.CartNumsBean;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Constants;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.MyGridView;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.ItemMainGussYourLikeDetailAdapter;
import com.dordanor.dhsinglestore.adapter.ItemMainTodayGridDetailAdapter;
import com.dordanor.dhsinglestore.adapter.ItemMainViewpagerDetailAdapter;
import com.dordanor.dhsinglestore.adapter.MainTabAdapter;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.BannerBean;
import com.dordanor.dhsinglestore.entity.BrowseHistoryEntity;
import com.dordanor.dhsinglestore.entity.GussYourLikeEntity;
import com.dordanor.dhsinglestore.entity.LimitGoodsBean;
import com.dordanor.dhsinglestore.entity.MainBannerBean;
import com.dordanor.dhsinglestore.entity.MainModel;
import com.dordanor.dhsinglestore.entity.MainRushEntity;
import com.dordanor.dhsinglestore.entity.MarketBean;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;
import com.dordanor.dhsinglestore.widget.TimerView;
import com.dordanor.fenxiao.activity.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.utils.JUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * The fragment is its own pull-to-refresh listener for both directions and its own item-click
 * listener for the recommendation grid, so those callbacks are the overriding methods near the end
 * of the class.
 */
public class MainFragment extends MyBaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.mLeft)
    TextView mLeft;
    /**
     * Styled as a search field, but initToolbar makes it non-focusable, so a tap runs its click
     * listener and opens the search screen instead of taking typed input.
     */
    @BindView(R.id.mTitle)
    EditText mTitle;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.mRight)
    TextView mRight;
    /**
     * Top banner pager. initEvent sets its height to 0.315 of the screen width, and the banner
     * callback supplies its adapter.
     */
    @BindView(R.id.mRollPagerView)
    RollPagerView mRollPagerView;
    @BindView(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Pager of recommended shops. initView hides it, and the module callback sets its height, sets
     * its adapter and shows or hides its parent container.
     */
    @BindView(R.id.mGridPagerView)
    RollPagerView mGridPagerView;
    /**
     * The flash-sale callback starts this countdown with the limit time parsed from the response.
     */
    @BindView(R.id.timerView)
    TimerView timerView;
    /**
     * Outer flash-sale section, hidden by initHand when the goods list is empty.
     */
    @BindView(R.id.robLay)
    LinearLayout robLay;
    @BindView(R.id.rob_time)
    TextView robTime;
    @BindView(R.id.rob_more)
    LinearLayout robMore;
    /**
     * Row inside the horizontal scroller. initHand clears it and refills it with one inflated card
     * per flash-sale item.
     */
    @BindView(R.id.rob_scrollLiner)
    LinearLayout robScrollLiner;
    /**
     * Grid of today's recommendations, filled from the module response, with taps routed through
     * holderClick.
     */
    @BindView(R.id.todayGrid)
    MyGridView todayGrid;
    @BindView(R.id.guss_time)
    TextView gussTime;
    /**
     * Paged recommendation grid. The fragment's own onItemClick handles its taps, and getGussData
     * fills it.
     */
    @BindView(R.id.myGussGridView)
    MyGridView myGussGridView;
    /**
     * Back-to-top button. The scroll listener shows it only after the page has scrolled more than
     * two screen heights.
     */
    @BindView(R.id.floating_btn)
    ImageButton floatingBtn;
    @BindView(R.id.rob_HScrollView)
    HorizontalScrollView robHScrollView;
    /**
     * Five-column grid of shortcut buttons, filled from the buttons list of the module response.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;

    /**
     * Page number sent with each recommendation request. It starts at 1, pull-down resets it to 1,
     * and it increases by one only after a successful response. For example, the first load sends
     * page 1 and leaves 2, so the next pull-up asks for page 2.
     */
    private int currentPage = 1;// 请求页标添加

    /**
     * Middle and bottom banners, looked up by hand in initView rather than bound, each set to
     * 0.275 of the screen width.
     */
    private RollPagerView mRollPagerView2;
    private RollPagerView mRollPagerView3;

    /**
     * Holder for the six-tile hot market block. Its taps index into the hotMarket data of
     * mainModeldata.
     */
    HotBlockHolder hotmaket1;

    /**
     * Created with index 1, so its taps read the benefit model list.
     */
    FiveBlockHolder superbenefit1;//超值福利
    LifeBlockHolder lifehome1;//生活家居

    /**
     * Created with index 2, so its taps read the quality model list.
     */
    FiveBlockHolder superbenefit2;//自营品牌
    /**
     * Created with index 3, so its taps read the special model list.
     */
    FiveBlockHolder superbenefit3;//特色馆
    /**
     * Assigned inline in initEvent, so the today grid's click listener can read items from it.
     */
    private ItemMainTodayGridDetailAdapter<MarketBean> todayAdapter;
    /**
     * The recommendation callback either replaces or extends its contents, depending on
     * refreshState.
     */
    private ItemMainGussYourLikeDetailAdapter<GussYourLikeEntity> gussAdapter;

    /**
     * Tells the recommendation callback whether to replace the grid (STATE_REFRESH) or append to
     * it (STATE_LOADMORE). The initial value makes the first load a replace, and only the two pull
     * callbacks change it.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;

    /**
     * Null until the first successful module response. The block holders' click handlers read
     * their item lists from it.
     */
    private MainModel mainModeldata;
    /**
     * Created lazily the first time onClick needs it, then reused.
     */
    private HttpUtils http;
    /**
     * Adapter of the shortcut grid. Its item-click listener casts each data entry to MarketBean.
     */
    private MainTabAdapter mAdapter;

    /**
     * Inflates the layout into the inherited rootView field, binds the annotated views, and then
     * builds the parts that are not bound. Binding has to come first, because initView uses the
     * bound mGridPagerView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_main, container, false);
        ButterKnife.bind(this, rootView);
        // Runs before onViewCreated, so the holders and the extra banners already exist when the
        // request callbacks later write into them.
        initView();
        return rootView;
    }


    /**
     * Each holder wraps an included sub-layout and looks up its child ids inside that sub-layout
     * only. So the same id, such as image1, resolves to a different view in each block.
     */
    private void initView() {

        hotmaket1 = new HotBlockHolder(rootView.findViewById(R.id.hotmaket1));

        mRollPagerView2 = (RollPagerView) rootView.findViewById(R.id.banner2);
        // For example, on a 1080 px wide screen this banner is 297 px tall (1080 × 0.275).
        mRollPagerView2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (JUtils.getScreenWidth() * 0.275)));
        // The second argument selects which model list FiveBlockHolder.onClick reads.
        superbenefit1 = new FiveBlockHolder(rootView.findViewById(R.id.superbenefit1), 1);
        lifehome1 = new LifeBlockHolder(rootView.findViewById(R.id.lifehome1));

        superbenefit2 = new FiveBlockHolder(rootView.findViewById(R.id.superbenefit2), 2);
        superbenefit3 = new FiveBlockHolder(rootView.findViewById(R.id.superbenefit3), 3);
        mRollPagerView3 = (RollPagerView) rootView.findViewById(R.id.banner3);
        mRollPagerView3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (JUtils.getScreenWidth() * 0.275)));
        // The shop pager starts hidden.
        mGridPagerView.setVisibility(View.GONE);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Wiring comes before the four requests, because their callbacks write into adapters that
        // initEvent and initRecycler create. The requests do not depend on one another.
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        initEvent();
        initRecycler();
        getBannerData();
        getRushData();
        getModelData();
        getGussData();// 猜你喜欢数据
    }

    private void initRecycler() {
        // Five columns, scrolling vertically. For example, ten buttons fill two rows.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false));
        mAdapter = new MainTabAdapter();
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which the module callback
                // replaces with the buttons list.
                holderClick((MarketBean) adapter.getData().get(position));
            }
        });
    }

    private void initEvent() {
        // Giving the top banner focus keeps the scroll view at the top on first layout, because a
        // ScrollView scrolls to bring its focused child into view.
        mRollPagerView.setFocusable(true);
        mRollPagerView.setFocusableInTouchMode(true);
        mRollPagerView.requestFocus();
        // For example, on a 1080 px wide screen the top banner is 340 px tall (1080 × 0.315,
        // truncated).
        mRollPagerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (JUtils.getScreenWidth() * 0.315)));
        // BOTH turns on both gestures: pulling down calls onPullDownToRefresh and pulling up calls
        // onPullUpToRefresh.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(this);
        // Taps on the recommendation grid go to this fragment's onItemClick, which reads goods ids
        // from gussAdapter.
        myGussGridView.setOnItemClickListener(this);

        // The assignment sits inside the call, so todayAdapter is set before any tap can reach the
        // listener below.
        todayGrid.setAdapter(todayAdapter = new ItemMainTodayGridDetailAdapter<MarketBean>(getActivity()));
        todayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to the adapter item, and holderClick then chooses the
                // screen from its type.
                holderClick(todayAdapter.getItem(position));
            }
        });
        myGussGridView.setAdapter(gussAdapter = new ItemMainGussYourLikeDetailAdapter<GussYourLikeEntity>(getActivity()));
        floatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the inner ScrollView back to the top smoothly. The scroll listener then
                // hides the button again once the offset falls below the threshold.
                pullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
            }
        });
        pullToRefreshScrollView.setOnScrollChangListener(new PullToRefreshScrollView.onScrollChangListener() {
            @Override
            public void onScroll(int l, int t) {
                // The threshold is twice the screen height. For example, on a 1920 px tall screen
                // the button appears once the vertical offset t passes 3840 and disappears again
                // below that.
                if (t > JUtils.getScreenHeight() * 2) {
                    floatingBtn.setVisibility(View.VISIBLE);
                } else {
                    floatingBtn.setVisibility(View.GONE);
                }
            }
        });


    }

    private void initToolbar() {
        // Removes the toolbar's default content insets, so the custom views can start at the left
        // edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        mRight.setGravity(Gravity.CENTER_HORIZONTAL);
        // Only the top drawable is set, so the icon sits above the text.
        mRight.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.xiaoxi1), null, null);
        mRight.setText("消息");
        mRight.setTextSize(10);
        mLeft.setVisibility(View.GONE);
        // The cast requires mTitle's parent to be a RelativeLayout, or a ClassCastException is
        // thrown here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        // dip2px converts density-independent pixels to pixels, so the box is 35dp tall on every
        // screen density.
        lp.height = JUtils.dip2px(35);
        lp.leftMargin = JUtils.dip2px(15);
        mTitle.setLayoutParams(lp);
        mTitle.setBackgroundResource(R.drawable.anhongyuan);
        // The search icon is the left compound drawable, and setCompoundDrawablePadding below
        // separates it from the hint by 10 px.
        mTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.search_dianpu), null, null, null);
        mTitle.setPadding(JUtils.dip2px(10), JUtils.dip2px(3), JUtils.dip2px(10), JUtils.dip2px(3));
        mTitle.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mTitle.setInputType(InputType.TYPE_CLASS_TEXT);
        mTitle.setSingleLine(true);
        mTitle.setTextSize(14);
        mTitle.setCompoundDrawablePadding(10);
        mTitle.setHint("搜索");
        mTitle.setHintTextColor(Color.parseColor("#99989E"));
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTitle.setEnabled(true);
        // Enabled but not focusable: the view still receives clicks, but it never takes focus or
        // opens the keyboard.
        mTitle.setFocusable(false);
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the search screen. The search itself happens there, not in this toolbar
                // field.
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    /**
     * 初始化banner
     */
    class BannerAdapter extends StaticPagerAdapter {
        /**
         * Used only to build a fresh ImageView for each page.
         */
        private Context ctx;
        /**
         * Items for one banner pager. The constructor guarantees this is never null.
         */
        private List<BannerBean> list;

        public BannerAdapter(Context ctx, List<BannerBean> list) {
            this.ctx = ctx;
            // A null or empty list becomes a new empty list, so getCount returns 0 and the pager
            // shows no pages instead of failing.
            if (list == null || list.size() == 0) {
                this.list = new ArrayList<>();
            } else {
                this.list = list;
            }
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(ctx);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches the image to fill the pager's fixed height, whatever its aspect
            // ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // Image paths in the response are relative, so each one is prefixed with Urls.url
            // before loading.
            ImageLoader.getInstance().displayImage(Urls.url + list.get(position).getImgUrl(), view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "1" with a non-empty id opens the goods detail screen. Otherwise, any
                    // non-empty ad URL opens the web view, titled 广告. If neither condition holds,
                    // the tap does nothing.
                    if (list.get(position).getType().equals("1") && !list.get(position).getId().isEmpty()) {
                        Intent intent = new Intent(getActivity(), ShangpinDetailActivity2.class);
                        intent.putExtra("goodsId", list.get(position).getId());
                        startActivity(intent);
                    } else if (!list.get(position).getAdUrl().isEmpty()) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("info", list.get(position).getAdUrl());
                        intent.putExtra("name", "广告");
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            // Page count equals the number of banner items, so an empty list gives an empty pager.
            return list.size();
        }
    }

    /**
     * 初始化一站免单
     */
    class GoodsPagerAdapter extends StaticPagerAdapter {
        /**
         * Used to build one grid view per page.
         */
        private Context ctx;
        /**
         * Each inner list is one page of shops. getModelData always supplies at least one page.
         */
        private List<List<MarketBean>> list;

        public GoodsPagerAdapter(Context ctx, List<List<MarketBean>> list) {
            this.ctx = ctx;
            this.list = list;
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            // A new two-column grid is built for each page, with 15dp of spacing and padding on
            // every side.
            MyGridView view = new MyGridView(ctx);
            ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(l);
            view.setNumColumns(2);
            view.setGravity(Gravity.CENTER);
            view.setHorizontalSpacing(JUtils.dip2px(15));
            view.setVerticalSpacing(JUtils.dip2px(15));
            view.setPadding(JUtils.dip2px(15), JUtils.dip2px(15), JUtils.dip2px(15), JUtils.dip2px(15));
            final ItemMainViewpagerDetailAdapter<MarketBean> adapter = new ItemMainViewpagerDetailAdapter<>(getActivity());
            // Called with true, the same flag the recommendation callback passes when it
            // refreshes, so the new adapter holds only this page's shops.
            adapter.addendData(list.get(position), true);
            view.setAdapter(adapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    holderClick(adapter.getItem(position));
                }
            });
            return view;
        }


        @Override
        public int getCount() {
            // Usually 1 or 2, because getModelData splits the shops into at most two pages.
            return list.size();
        }
    }

    /**
     * Binds the hot market sub-layout: two large images and four button areas. Each area carries
     * an integer tag that onClick uses as an index into the hotMarket data.
     */
    protected class HotBlockHolder implements View.OnClickListener {
        private ImageView img1;
        private ImageView image1;
        private ImageView image2;
        private RelativeLayout buttonLay1;
        private TextView title1;
        private TextView info1;
        private ImageView imageView1;
        private RelativeLayout buttonLay2;
        private TextView title2;
        private TextView info2;
        private ImageView imageView2;
        private RelativeLayout buttonLay3;
        private TextView title3;
        private TextView info3;
        private ImageView imageView3;
        private RelativeLayout buttonLay4;
        private TextView title4;
        private TextView info4;
        private ImageView imageView4;
        /**
         * Root of the sub-layout. The module callback shows it or sets it to GONE depending on
         * whether hotMarket has data.
         */
        private View view;

        public HotBlockHolder(View view) {
            this.view = view;
            img1 = view.findViewById(R.id.img1);
            image1 = view.findViewById(R.id.image1);
            image2 = view.findViewById(R.id.image2);
            buttonLay1 = view.findViewById(R.id.button_lay1);
            title1 = view.findViewById(R.id.title1);
            info1 = view.findViewById(R.id.info1);
            imageView1 = view.findViewById(R.id.imageView1);
            buttonLay2 = view.findViewById(R.id.button_lay2);
            title2 = view.findViewById(R.id.title2);
            info2 = view.findViewById(R.id.info2);
            imageView2 = view.findViewById(R.id.imageView2);
            buttonLay3 = view.findViewById(R.id.button_lay3);
            title3 = view.findViewById(R.id.title3);
            info3 = view.findViewById(R.id.info3);
            imageView3 = view.findViewById(R.id.imageView3);
            buttonLay4 = view.findViewById(R.id.button_lay4);
            title4 = view.findViewById(R.id.title4);
            info4 = view.findViewById(R.id.info4);
            imageView4 = view.findViewById(R.id.imageView4);
            // Large images are half the screen width tall, and the four small images are squares
            // of 0.2 × width. For example, on a 1080 px screen that is 540 px and 216 × 216 px.
            image1.getLayoutParams().height = JUtils.getScreenWidth() / 2;
            image2.getLayoutParams().height = JUtils.getScreenWidth() / 2;
            imageView1.getLayoutParams().height = (int) (JUtils.getScreenWidth() * 0.2);
            imageView1.getLayoutParams().width = (int) (JUtils.getScreenWidth() * 0.2);
            imageView2.getLayoutParams().height = (int) (JUtils.getScreenWidth() * 0.2);
            imageView2.getLayoutParams().width = (int) (JUtils.getScreenWidth() * 0.2);
            imageView3.getLayoutParams().height = (int) (JUtils.getScreenWidth() * 0.2);
            imageView3.getLayoutParams().width = (int) (JUtils.getScreenWidth() * 0.2);
            imageView4.getLayoutParams().height = (int) (JUtils.getScreenWidth() * 0.2);
            imageView4.getLayoutParams().width = (int) (JUtils.getScreenWidth() * 0.2);


            // The tags 0 to 5 follow the order in which getModelData loads images: image1 gets
            // entry 0, image2 gets entry 1, and imageView1 to imageView4 get entries 2 to 5. So
            // tapping buttonLay3 (tag 4) opens entry 4.
            image1.setTag(0);
            image2.setTag(1);
            buttonLay1.setTag(2);
            buttonLay2.setTag(3);
            buttonLay3.setTag(4);
            buttonLay4.setTag(5);

            image1.setOnClickListener(this);
            image2.setOnClickListener(this);
            buttonLay1.setOnClickListener(this);
            buttonLay2.setOnClickListener(this);
            buttonLay3.setOnClickListener(this);
            buttonLay4.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // Unboxes the view's tag and uses it as an index into the hotMarket list stored by the
            // module callback.
            holderClick(mainModeldata.getHotMarket().getData().get((Integer) v.getTag()));
        }
    }

    /**
     * Five-area block shared by three modules. The index passed in decides which model list
     * onClick reads: 1 for benefit, 2 for quality, 3 for special.
     */
    protected class FiveBlockHolder implements View.OnClickListener {
        /**
         * Any value other than 1, 2 or 3 makes onClick do nothing.
         */
        private int index;
        private View view;
        /**
         * img2 shows the module's header image, and image1 shows entry 0 inside buttonLay.
         */
        private ImageView img2, image1;
        private LinearLayout buttonLay;
        private TextView title;
        private TextView info;
        private RelativeLayout buttonLay1;
        private TextView title1;
        private TextView info1;
        private ImageView imageView1;
        private RelativeLayout buttonLay2;
        private TextView title2;
        private TextView info2;
        private ImageView imageView2;
        private RelativeLayout buttonLay3;
        private TextView title3;
        private TextView info3;
        private ImageView imageView3;
        private RelativeLayout buttonLay4;
        private TextView title4;
        private TextView info4;
        private ImageView imageView4;

        public FiveBlockHolder(View view, int index) {
            this.index = index;
            this.view = view;
            img2 = view.findViewById(R.id.img2);
            image1 = view.findViewById(R.id.image1);
            buttonLay = view.findViewById(R.id.button_lay);
            title = view.findViewById(R.id.title);
            info = view.findViewById(R.id.info);
            buttonLay1 = view.findViewById(R.id.button_lay1);
            title1 = view.findViewById(R.id.title1);
            info1 = view.findViewById(R.id.info1);
            imageView1 = view.findViewById(R.id.imageView1);
            buttonLay2 = view.findViewById(R.id.button_lay2);
            title2 = view.findViewById(R.id.title2);
            info2 = view.findViewById(R.id.info2);
            imageView2 = view.findViewById(R.id.imageView2);
            buttonLay3 = view.findViewById(R.id.button_lay3);
            title3 = view.findViewById(R.id.title3);
            info3 = view.findViewById(R.id.info3);
            imageView3 = view.findViewById(R.id.imageView3);
            buttonLay4 = view.findViewById(R.id.button_lay4);
            title4 = view.findViewById(R.id.title4);
            info4 = view.findViewById(R.id.info4);
            imageView4 = view.findViewById(R.id.imageView4);
            // The integer division runs before the multiplication. For example, 1080 / 2 = 540,
            // then 540 × 0.7 = 378 px.
            image1.getLayoutParams().height = (int) (JUtils.getScreenWidth() / 2 * 0.7);
            imageView1.getLayoutParams().height = (int) (JUtils.getScreenWidth() * 0.2);
            imageView1.getLayoutParams().width = (int) (JUtils.getScreenWidth() * 0.2);
            imageView2.getLayoutParams().height = (int) (JUtils.getScreenWidth() * 0.2);
            imageView2.getLayoutParams().width = (int) (JUtils.getScreenWidth() * 0.2);
            imageView3.getLayoutParams().height = (int) (JUtils.getScreenWidth() * 0.2);
            imageView3.getLayoutParams().width = (int) (JUtils.getScreenWidth() * 0.2);
            imageView4.getLayoutParams().height = (int) (JUtils.getScreenWidth() * 0.2);
            imageView4.getLayoutParams().width = (int) (JUtils.getScreenWidth() * 0.2);

            // buttonLay gets tag 0 and buttonLay1 to buttonLay4 get 1 to 4, matching the entries 0
            // to 4 that getModelData loads into those areas.
            buttonLay.setTag(0);
            buttonLay1.setTag(1);
            buttonLay2.setTag(2);
            buttonLay3.setTag(3);
            buttonLay4.setTag(4);

            buttonLay.setOnClickListener(this);
            buttonLay1.setOnClickListener(this);
            buttonLay2.setOnClickListener(this);
            buttonLay3.setOnClickListener(this);
            buttonLay4.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The switch picks the model list for this block, and the tapped view's tag selects
            // the entry within it.
            switch (index) {
                case 1:
                    holderClick(mainModeldata.getBenefitModel().getData().get((Integer) v.getTag()));
                    break;
                case 2:
                    holderClick(mainModeldata.getQualityModel().getData().get((Integer) v.getTag()));
                    break;
                case 3:
                    holderClick(mainModeldata.getSpecialModel().getData().get((Integer) v.getTag()));
                    break;
            }
        }
    }

    /**
     * Binds the living-goods block: two large images plus four narrow columns. The taggable areas
     * map to entries 0 to 5 of the life model list.
     */
    protected class LifeBlockHolder implements View.OnClickListener {
        private View view;
        /**
         * img3 shows the module header. image1 and image2 show entries 0 and 1, whose titles go to
         * title and title0.
         */
        private ImageView img3, image1, image2;
        private LinearLayout buttonLay;
        private LinearLayout buttonLay0;
        private RelativeLayout buttonLay1;
        private TextView title;
        private TextView info;
        private TextView title0;
        private TextView info0;
        private TextView title1;
        private TextView info1;
        private ImageView imageView1;
        private RelativeLayout buttonLay2;
        private TextView title2;
        private TextView info2;
        private ImageView imageView2;
        private RelativeLayout buttonLay3;
        private TextView title3;
        private TextView info3;
        private ImageView imageView3;
        private RelativeLayout buttonLay4;
        private TextView title4;
        private TextView info4;
        private ImageView imageView4;

        public LifeBlockHolder(View view) {
            this.view = view;
            img3 = view.findViewById(R.id.img3);
            image1 = view.findViewById(R.id.image1);
            image2 = view.findViewById(R.id.image2);
            buttonLay = view.findViewById(R.id.button_lay);
            buttonLay0 = view.findViewById(R.id.button_lay0);
            buttonLay1 = view.findViewById(R.id.button_lay1);
            title = view.findViewById(R.id.title);
            info = view.findViewById(R.id.info);
            title0 = view.findViewById(R.id.title0);
            info0 = view.findViewById(R.id.info0);
            title1 = view.findViewById(R.id.title1);
            info1 = view.findViewById(R.id.info1);
            imageView1 = view.findViewById(R.id.imageView1);
            buttonLay2 = view.findViewById(R.id.button_lay2);
            title2 = view.findViewById(R.id.title2);
            info2 = view.findViewById(R.id.info2);
            imageView2 = view.findViewById(R.id.imageView2);
            buttonLay3 = view.findViewById(R.id.button_lay3);
            title3 = view.findViewById(R.id.title3);
            info3 = view.findViewById(R.id.info3);
            imageView3 = view.findViewById(R.id.imageView3);
            buttonLay4 = view.findViewById(R.id.button_lay4);
            title4 = view.findViewById(R.id.title4);
            info4 = view.findViewById(R.id.info4);
            imageView4 = view.findViewById(R.id.imageView4);
            // Everything is sized in quarters of the screen width. For example, on a 1080 px
            // screen the large images are 270 px tall and each column image is 270 × 297 px (270 ×
            // 1.1).
            image1.getLayoutParams().height = JUtils.getScreenWidth() / 4;
            image2.getLayoutParams().height = JUtils.getScreenWidth() / 4;
            imageView1.getLayoutParams().height = (int) (JUtils.getScreenWidth() / 4 * 1.1);
            imageView1.getLayoutParams().width = JUtils.getScreenWidth() / 4;
            imageView2.getLayoutParams().height = (int) (JUtils.getScreenWidth() / 4 * 1.1);
            imageView2.getLayoutParams().width = JUtils.getScreenWidth() / 4;
            imageView3.getLayoutParams().height = (int) (JUtils.getScreenWidth() / 4 * 1.1);
            imageView3.getLayoutParams().width = JUtils.getScreenWidth() / 4;
            imageView4.getLayoutParams().height = (int) (JUtils.getScreenWidth() / 4 * 1.1);
            imageView4.getLayoutParams().width = JUtils.getScreenWidth() / 4;
            // Each button column is also a quarter of the width, so the four columns span the
            // whole screen.
            buttonLay1.getLayoutParams().width = JUtils.getScreenWidth() / 4;
            buttonLay2.getLayoutParams().width = JUtils.getScreenWidth() / 4;
            buttonLay3.getLayoutParams().width = JUtils.getScreenWidth() / 4;
            buttonLay4.getLayoutParams().width = JUtils.getScreenWidth() / 4;

            // Only image1, image2 and buttonLay1 to buttonLay4 get tags and listeners. Taps on
            // buttonLay and buttonLay0 are not handled here.
            image1.setTag(0);
            image2.setTag(1);
            buttonLay1.setTag(2);
            buttonLay2.setTag(3);
            buttonLay3.setTag(4);
            buttonLay4.setTag(5);

            image1.setOnClickListener(this);
            image2.setOnClickListener(this);
            buttonLay1.setOnClickListener(this);
            buttonLay2.setOnClickListener(this);
            buttonLay3.setOnClickListener(this);
            buttonLay4.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag indexes the life model list. For example, buttonLay2 (tag 3) opens entry 3,
            // the item whose image getModelData places in imageView2.
            holderClick(mainModeldata.getLifeModel().getData().get((Integer) v.getTag()));
        }
    }

    /**
     * ButterKnife routes the more-flash-sale link and the messages button here, and the switch
     * dispatches on the clicked view's id.
     */
    @OnClick({R.id.rob_more, R.id.mRight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral_lay:// 签到
                if (ToolApplication.checkUserLogin()) {
                    if (http == null) {
                        http = new HttpUtils();
                    }
                    new AlertDialogUtil(getActivity()).show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userId", ToolApplication.getLoginUser().getId());
                    http.send(HttpRequest.HttpMethod.POST, Consts.Qiandao_url, ConnectNet.getParams(map), new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            new AlertDialogUtil(getActivity()).hide();
                            ToastUtil.show(getActivity(), R.string.http);
                        }

                        @SuppressLint("InflateParams")
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            new AlertDialogUtil(getActivity()).hide();
                            try {
                                String message = new JSONObject(responseInfo.result).optString("message");
                                final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
                                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_one, null);
                                dlg.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_one, null));
                                dlg.show();
                                dlg.getWindow().setContentView(dialogView);
                                ((TextView) dialogView.findViewById(R.id.title)).setText(message);
                                ((TextView) dialogView.findViewById(R.id.queding)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dlg.dismiss();
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            // Opens the full flash-sale list.
            case R.id.rob_more://更多限时抢购
                startActivity(new Intent(getActivity(), RushPurchaseActivity.class));
                break;
            // The messages screen needs a logged-in user. Anyone else is sent to the login screen.
            case R.id.mRight:
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), XiaoXiActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;

        }
    }

    public void CartNums() {
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", ToolApplication.getLoginUser().getId());
            ConnectNet.postNewForObject(Urls.CartNums, map, CartNumsBean.class, new ConnectInterface<CartNumsBean>() {
                @Override
                public void onSuccess(NetEntity result, CartNumsBean info) {
                    if (result.getCode().equals("200")) {
                        String nums = info.getInfo();
                    }
                }

                @Override
                public void onSuccess(NetListEntity result, List<CartNumsBean> info) {

                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });
        }
    }

    /**
     * 处理首页点击
     */
    private void holderClick(MarketBean mb) {
        // Central navigation for tapped items. Type "0" opens a shop (id passed as shopId), type
        // "1" opens goods details (goodsId), and any other type opens the special-venue screen
        // (specialId). getType must return a non-null value, because equals is called on it.
        Intent intent;
        if (mb.getType().equals("0")) {
            intent = new Intent(getActivity(), DianPuActivity.class);
            intent.putExtra("shopId", mb.getId());
        } else if (mb.getType().equals("1")) {
            intent = new Intent(getActivity(), ShangpinDetailActivity2.class);
            intent.putExtra("goodsId", mb.getId());
        } else {
            intent = new Intent(getActivity(), FoodStreetActivtiy.class);
            intent.putExtra("specialId", mb.getId());
        }
        startActivity(intent);
    }


    /**
     * Sends an empty parameter map, so the server decides which flash-sale round to return.
     */
    private void getRushData() {
        HashMap<String, Object> map = new HashMap<>();
        XUtil.Post(Urls.MAIN_RUSH, map, new MyCallBack<com.dordanor.dhsinglestore.utils.netutil.NetEntity<MainRushEntity>>() {
            @Override
            public void onSuccess(com.dordanor.dhsinglestore.utils.netutil.NetEntity<MainRushEntity> entity) {
                super.onSuccess(entity);
                // Putting the literal first means a null result is simply treated as a failure.
                if ("success".equals(entity.getResult())) {
                    // The hour from the response plus the fixed suffix. For example, "10" becomes
                    // "10点场".
                    robTime.setText(entity.getInfo().getLimitPoint() + "点场");
                    // limitTime must be a numeric string, or Integer.valueOf throws
                    // NumberFormatException inside this callback.
                    timerView.startTiming(Integer.valueOf(entity.getInfo().getLimitTime()), 0);
                    // The goods list goes to initHand, which rebuilds the horizontal row from
                    // scratch.
                    initHand(entity.getInfo().getLimitGoods());
                }
            }
        });
    }

    /**
     * 获取轮播图
     */
    private void getBannerData() {
        // Empty request body: all three banner sets come back in one response.
        HashMap<String, String> map = new HashMap<>();
        ConnectNet.postForObject(Urls.MAIN_BANNERS, map, MainBannerBean.class, new ConnectInterface<MainBannerBean>() {
            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(NetEntity result, MainBannerBean info) {
                // The banners are replaced only when the result is "success". On failure, whatever
                // the pagers already show stays.
                if (result.getResult().equals("success")) {
                    // Each pager gets a new adapter. A null or empty list becomes a pager with
                    // zero pages, thanks to the BannerAdapter constructor.
                    mRollPagerView.setAdapter(new BannerAdapter(getActivity(), info.getTopBanner()));
                    mRollPagerView2.setAdapter(new BannerAdapter(getActivity(), info.getMiddleBanner()));
                    mRollPagerView3.setAdapter(new BannerAdapter(getActivity(), info.getBottomBanner()));
                }
            }

            @Override
            public void onSuccess(NetListEntity result, List<MainBannerBean> info) {

            }
        });
    }

    /**
     * Loads every module block in one response and lays it out, section by section, in the order
     * the blocks appear on screen.
     */
    private void getModelData() {
        HashMap<String, String> map = new HashMap<>();
        ConnectNet.postForObject(Urls.MAIN_MODEL, map, MainModel.class, new ConnectInterface<MainModel>() {
            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(NetEntity result, MainModel info) {
                if (result.getResult().equals("success")) {
                    // Stored before any section is filled, so the holders' click handlers index
                    // into the same data that is displayed.
                    mainModeldata = info;

                    // The buttons are replaced only when the new list is non-empty. An empty list
                    // leaves the previous buttons on screen.
                    if (info.getButtons() != null && info.getButtons().size() > 0) {
                        mAdapter.setNewData(info.getButtons());
                    }

                    if (info.getHotMarket() != null && info.getHotMarket().getData().size() > 0) {
                        hotmaket1.view.setVisibility(View.VISIBLE);
                        // The module header image goes to img1, and entries 0 to 5 go to the six
                        // image slots in the same order as the tags set in HotBlockHolder.
                        ImageLoader.getInstance().displayImage(Urls.url + info.getHotMarket().getImg(), hotmaket1.img1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getHotMarket().getData().get(0).getImgUrl(), hotmaket1.image1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getHotMarket().getData().get(1).getImgUrl(), hotmaket1.image2);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getHotMarket().getData().get(2).getImgUrl(), hotmaket1.imageView1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getHotMarket().getData().get(3).getImgUrl(), hotmaket1.imageView2);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getHotMarket().getData().get(4).getImgUrl(), hotmaket1.imageView3);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getHotMarket().getData().get(5).getImgUrl(), hotmaket1.imageView4);

                        // Only entries 2 to 5 get a title and subtitle. Entries 0 and 1 are shown
                        // as images only.
                        hotmaket1.title1.setText(info.getHotMarket().getData().get(2).getTitle());
                        hotmaket1.title2.setText(info.getHotMarket().getData().get(3).getTitle());
                        hotmaket1.title3.setText(info.getHotMarket().getData().get(4).getTitle());
                        hotmaket1.title4.setText(info.getHotMarket().getData().get(5).getTitle());
                        hotmaket1.info1.setText(info.getHotMarket().getData().get(2).getSubTitle());
                        hotmaket1.info2.setText(info.getHotMarket().getData().get(3).getSubTitle());
                        hotmaket1.info3.setText(info.getHotMarket().getData().get(4).getSubTitle());
                        hotmaket1.info4.setText(info.getHotMarket().getData().get(5).getSubTitle());
                    } else {
                        hotmaket1.view.setVisibility(View.GONE);
                    }
                    // Reads entries 0 to 4: entry 0 goes to the large image, title and info, and
                    // entries 1 to 4 go to the four small areas.
                    if (info.getBenefitModel() != null && info.getBenefitModel().getData().size() > 0) {
                        superbenefit1.view.setVisibility(View.VISIBLE);
                        //超值福利
                        ImageLoader.getInstance().displayImage(Urls.url + info.getBenefitModel().getImg(), superbenefit1.img2);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getBenefitModel().getData().get(0).getImgUrl(), superbenefit1.image1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getBenefitModel().getData().get(1).getImgUrl(), superbenefit1.imageView1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getBenefitModel().getData().get(2).getImgUrl(), superbenefit1.imageView2);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getBenefitModel().getData().get(3).getImgUrl(), superbenefit1.imageView3);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getBenefitModel().getData().get(4).getImgUrl(), superbenefit1.imageView4);

                        superbenefit1.title.setText(info.getBenefitModel().getData().get(0).getTitle());
                        superbenefit1.title1.setText(info.getBenefitModel().getData().get(1).getTitle());
                        superbenefit1.title2.setText(info.getBenefitModel().getData().get(2).getTitle());
                        superbenefit1.title3.setText(info.getBenefitModel().getData().get(3).getTitle());
                        superbenefit1.title4.setText(info.getBenefitModel().getData().get(4).getTitle());
                        superbenefit1.info.setText(info.getBenefitModel().getData().get(0).getSubTitle());
                        superbenefit1.info1.setText(info.getBenefitModel().getData().get(1).getSubTitle());
                        superbenefit1.info2.setText(info.getBenefitModel().getData().get(2).getSubTitle());
                        superbenefit1.info3.setText(info.getBenefitModel().getData().get(3).getSubTitle());
                        superbenefit1.info4.setText(info.getBenefitModel().getData().get(4).getSubTitle());
                    } else {
                        superbenefit1.view.setVisibility(View.GONE);
                    }
                    // Reads entries 0 to 5. Entries 0 and 1 feed image1, image2 and the
                    // title/title0 pairs, and entries 2 to 5 feed the four columns.
                    if (info.getLifeModel() != null && info.getLifeModel().getData().size() > 0) {
                        lifehome1.view.setVisibility(View.VISIBLE);
                        //生活家居
                        ImageLoader.getInstance().displayImage(Urls.url + info.getLifeModel().getImg(), lifehome1.img3);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getLifeModel().getData().get(0).getImgUrl(), lifehome1.image1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getLifeModel().getData().get(1).getImgUrl(), lifehome1.image2);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getLifeModel().getData().get(2).getImgUrl(), lifehome1.imageView1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getLifeModel().getData().get(3).getImgUrl(), lifehome1.imageView2);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getLifeModel().getData().get(4).getImgUrl(), lifehome1.imageView3);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getLifeModel().getData().get(5).getImgUrl(), lifehome1.imageView4);

                        lifehome1.title.setText(info.getLifeModel().getData().get(0).getTitle());
                        lifehome1.title0.setText(info.getLifeModel().getData().get(1).getTitle());
                        lifehome1.title1.setText(info.getLifeModel().getData().get(2).getTitle());
                        lifehome1.title2.setText(info.getLifeModel().getData().get(3).getTitle());
                        lifehome1.title3.setText(info.getLifeModel().getData().get(4).getTitle());
                        lifehome1.title4.setText(info.getLifeModel().getData().get(5).getTitle());
                        lifehome1.info.setText(info.getLifeModel().getData().get(0).getSubTitle());
                        lifehome1.info0.setText(info.getLifeModel().getData().get(1).getSubTitle());
                        lifehome1.info1.setText(info.getLifeModel().getData().get(2).getSubTitle());
                        lifehome1.info2.setText(info.getLifeModel().getData().get(3).getSubTitle());
                        lifehome1.info3.setText(info.getLifeModel().getData().get(4).getSubTitle());
                        lifehome1.info4.setText(info.getLifeModel().getData().get(5).getSubTitle());
                    } else {
                        lifehome1.view.setVisibility(View.GONE);
                    }
                    // Filled exactly like the benefit block, but from the quality model.
                    if (info.getQualityModel() != null && info.getQualityModel().getData().size() > 0) {
                        superbenefit2.view.setVisibility(View.VISIBLE);
                        //自营品牌
                        ImageLoader.getInstance().displayImage(Urls.url + info.getQualityModel().getImg(), superbenefit2.img2);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getQualityModel().getData().get(0).getImgUrl(), superbenefit2.image1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getQualityModel().getData().get(1).getImgUrl(), superbenefit2.imageView1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getQualityModel().getData().get(2).getImgUrl(), superbenefit2.imageView2);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getQualityModel().getData().get(3).getImgUrl(), superbenefit2.imageView3);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getQualityModel().getData().get(4).getImgUrl(), superbenefit2.imageView4);
                        superbenefit2.title.setText(info.getQualityModel().getData().get(0).getTitle());
                        superbenefit2.title1.setText(info.getQualityModel().getData().get(1).getTitle());
                        superbenefit2.title2.setText(info.getQualityModel().getData().get(2).getTitle());
                        superbenefit2.title3.setText(info.getQualityModel().getData().get(3).getTitle());
                        superbenefit2.title4.setText(info.getQualityModel().getData().get(4).getTitle());
                        superbenefit2.info.setText(info.getQualityModel().getData().get(0).getSubTitle());
                        superbenefit2.info1.setText(info.getQualityModel().getData().get(1).getSubTitle());
                        superbenefit2.info2.setText(info.getQualityModel().getData().get(2).getSubTitle());
                        superbenefit2.info3.setText(info.getQualityModel().getData().get(3).getSubTitle());
                        superbenefit2.info4.setText(info.getQualityModel().getData().get(4).getSubTitle());
                    } else {
                        superbenefit2.view.setVisibility(View.GONE);
                    }
                    // Same five-slot layout again, filled from the special model.
                    if (info.getSpecialModel() != null && info.getSpecialModel().getData().size() > 0) {
                        superbenefit3.view.setVisibility(View.VISIBLE);
                        //特色馆
                        ImageLoader.getInstance().displayImage(Urls.url + info.getSpecialModel().getImg(), superbenefit3.img2);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getSpecialModel().getData().get(0).getImgUrl(), superbenefit3.image1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getSpecialModel().getData().get(1).getImgUrl(), superbenefit3.imageView1);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getSpecialModel().getData().get(2).getImgUrl(), superbenefit3.imageView2);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getSpecialModel().getData().get(3).getImgUrl(), superbenefit3.imageView3);
                        ImageLoader.getInstance().displayImage(Urls.url + info.getSpecialModel().getData().get(4).getImgUrl(), superbenefit3.imageView4);
                        superbenefit3.title.setText(info.getSpecialModel().getData().get(0).getTitle());
                        superbenefit3.title1.setText(info.getSpecialModel().getData().get(1).getTitle());
                        superbenefit3.title2.setText(info.getSpecialModel().getData().get(2).getTitle());
                        superbenefit3.title3.setText(info.getSpecialModel().getData().get(3).getTitle());
                        superbenefit3.title4.setText(info.getSpecialModel().getData().get(4).getTitle());
                        superbenefit3.info.setText(info.getSpecialModel().getData().get(0).getSubTitle());
                        superbenefit3.info1.setText(info.getSpecialModel().getData().get(1).getSubTitle());
                        superbenefit3.info2.setText(info.getSpecialModel().getData().get(2).getSubTitle());
                        superbenefit3.info3.setText(info.getSpecialModel().getData().get(3).getSubTitle());
                        superbenefit3.info4.setText(info.getSpecialModel().getData().get(4).getSubTitle());
                    } else {
                        superbenefit3.view.setVisibility(View.GONE);
                    }
                    // 一站免单
                    List<List<MarketBean>> pages = new ArrayList<>();
                    // The first four shops go to page 1 and the rest to page 2. For example, 6
                    // shops give pages of 4 and 2, 3 shops give one page of 3, and 10 shops give
                    // pages of 4 and 6, never a third page.
                    List<MarketBean> page_1 = new ArrayList<>();
                    List<MarketBean> page_2 = new ArrayList<>();
                    if (info.getRecommendShop() != null) {
                        for (int i = 0; i < info.getRecommendShop().size(); i++) {
                            if (i < 4) {
                                page_1.add(info.getRecommendShop().get(i));
                            } else {
                                page_2.add(info.getRecommendShop().get(i));
                            }
                        }
                    }
                    // Page 1 is always added, even when empty, so the pager adapter always has at
                    // least one page.
                    pages.add(page_1);
                    if (page_2.size() > 0) {
                        pages.add(page_2);
                    }
                    // The parent container is shown only when the shop list is non-null and
                    // non-empty.
                    if (info.getRecommendShop() != null && info.getRecommendShop().size() > 0) {
                        ((View) mGridPagerView.getParent()).setVisibility(View.VISIBLE);
                    } else {
                        ((View) mGridPagerView.getParent()).setVisibility(View.GONE);
                    }
                    // For example, on a 1080 px screen the pager is 1112 px tall (1080 × 1.03).
                    mGridPagerView.getLayoutParams().height = (int) (JUtils.getScreenWidth() * 1.03);
                    mGridPagerView.setAdapter(new GoodsPagerAdapter(getActivity(), pages));
                    // 今日推荐
                    if (info.getTodayRecommend() != null && info.getTodayRecommend().size() > 0) {
                        ((View) todayGrid.getParent()).setVisibility(View.VISIBLE);
                    } else {
                        ((View) todayGrid.getParent()).setVisibility(View.GONE);
                    }
                    // Passed true, so today's grid is replaced by the new list on every successful
                    // module response rather than extended.
                    todayAdapter.addendData(info.getTodayRecommend(), true);
                    todayAdapter.updateAdapter();
                }
            }

            @Override
            public void onSuccess(NetListEntity result, List<MainModel> info) {

            }
        });
    }

    /**
     * 添加“限时抢购”数据
     */
    private void initHand(List<LimitGoodsBean> list) {
        // An empty list hides the whole section; a later list with goods shows it again.
        if (list.size() == 0) {
            robLay.setVisibility(View.GONE);
        } else {
            robLay.setVisibility(View.VISIBLE);
        }
        // Removing the old cards first keeps a refresh from showing the previous round's items
        // twice.
        if (robScrollLiner.getChildCount() > 0) {
            robScrollLiner.removeAllViews();
        }
        View view;
        for (int i = 0; i < list.size(); i++) {
            view = View.inflate(getActivity(), R.layout.item_main_rob_detail, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first card gets 15dp on the left, the last gets 10dp left and 15dp right, and
            // the others get 10dp left. With one item only the first branch runs, so it gets no
            // right margin. With three items the margins are 15 | 10 | 10 + 15.
            if (i == 0) {
                lp.leftMargin = JUtils.dip2px(15);
            } else if (i == (list.size() - 1)) {
                lp.leftMargin = JUtils.dip2px(10);
                lp.rightMargin = JUtils.dip2px(15);
            } else {
                lp.leftMargin = JUtils.dip2px(10);
            }
            view.setLayoutParams(lp);
            ImageView robImage = (ImageView) view.findViewById(R.id.rob_detail_img);
            RelativeLayout.LayoutParams robLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The width is BaseActivity.w minus 30dp, divided by three, and the height is 0.88 of
            // that. For example, if BaseActivity.w is 1080 and 30dp is 90 px, the image is 330 ×
            // 290 px.
            robLP.width = (BaseActivity.w - JUtils.dip2px(30)) / 3;
            robLP.height = (int) (robLP.width * 0.88);
            robImage.setLayoutParams(robLP);
            TextView title = (TextView) view.findViewById(R.id.rob_detail_title);
            TextView price = (TextView) view.findViewById(R.id.rob_detail_price);
            TextView oldPrice = (TextView) view.findViewById(R.id.rob_detail_oldPrice);

            // Strikes through the original price, so it reads as the price before the flash-sale
            // discount.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ImageLoader.getInstance().displayImage(Urls.url + list.get(i).getImgUrl(), robImage);
            title.setText(list.get(i).getGoodsName());
            // Both prices are shown with a ¥ prefix in front of the raw value from the response.
            price.setText("¥" + list.get(i).getGoodsLimitPrice());
            oldPrice.setText("¥" + list.get(i).getGoodsPrice());
            // The copy gives the click listener a fixed index, since the loop variable i keeps
            // changing.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShangpinDetailActivity2.class);// 商品详情
                    // The detail screen gets getGoodsId, not a generic id, because flash-sale
                    // items carry their own goods id field.
                    intent.putExtra("goodsId", list.get(finalI).getGoodsId());
                    startActivity(intent);
                }
            });
            // Cards are appended in list order, so the horizontal row follows the server's order.
            robScrollLiner.addView(view);
        }
    }


    /**
     * 获取猜你喜欢数据
     */
    private void getGussData() {
        /************修正历史纪录************/
        try {
            // Before the recommendation request, if any browse-history rows exist, the rows whose
            // BrowseHistoryId is greater than 10 are deleted.
            List<BrowseHistoryEntity> b = ToolApplication.db.findAll(BrowseHistoryEntity.class);
            if (b != null && b.size() != 0) {
                WhereBuilder whereBuilder = WhereBuilder.b();
                whereBuilder.and("BrowseHistoryId", ">", "10");
                ToolApplication.db.delete(BrowseHistoryEntity.class, whereBuilder);
            }
        } catch (DbException e1) {
            // A database failure is only printed. The request still goes out, just with less
            // history.
            e1.printStackTrace();
        }
        // Stays null if the query below fails, in which case no history ids are sent.
        List<BrowseHistoryEntity> browseHistoryEntityList = null;
        try {
            // Reads the remaining history newest first: the true flag asks the selector for
            // descending BrowseHistoryTime order.
            browseHistoryEntityList = ToolApplication.db.selector(BrowseHistoryEntity.class).orderBy("BrowseHistoryTime", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Collects the ids with a comma after each one. For example, ids 7 and 3 give "7,3,", and
        // the trailing comma is cut off later to send "7,3".
        String historyId = "";
        if (browseHistoryEntityList != null) {
            for (int i = 0; i < browseHistoryEntityList.size(); i++) {
                historyId += (browseHistoryEntityList.get(i).getBrowseHistoryId() + ",");
            }
        }
        /************修正历史纪录结束************/
        HashMap<String, Object> map = new HashMap<>();
        // A logged-in user is identified by userId, so the server can personalise the results
        // itself.
        if (ToolApplication.checkUserLogin()) {
            map.put("userId", ToolApplication.getLoginUserId());// 猜你喜欢
        }
        // History ids are sent only when there is no login id. The length check makes sure at
        // least one character remains before the trailing comma is dropped.
        if (TextUtils.isEmpty(ToolApplication.getLoginUserId())) {
            if (!TextUtils.isEmpty(historyId) && historyId.length() > 1) {
                map.put("goodsIds", historyId.substring(0, historyId.length() - 1));
            }
        }
        // Sends the current page, which starts at 1 and is reset to 1 by pull-down.
        map.put("page", currentPage);
        XUtil.Post(Urls.MAIN_GUSS, map, new MyCallBack<com.dordanor.dhsinglestore.utils.netutil.NetEntity<List<GussYourLikeEntity>>>() {
            @Override
            public void onSuccess(com.dordanor.dhsinglestore.utils.netutil.NetEntity<List<GussYourLikeEntity>> info) {
                super.onSuccess(info);
                if (info.getResult().equals("success")) {
                    // After a pull-down the grid is replaced with page 1. After a pull-up the new
                    // page is appended to what is already shown.
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        gussAdapter.addendData(info.getInfo(), true);
                    } else {
                        gussAdapter.addendData(info.getInfo(), false);
                    }
                    gussAdapter.updateAdapter();
                    // The page advances only on success, so a failed or unsuccessful load-more
                    // asks for the same page again next time.
                    currentPage++;
                }
                // Runs whatever the result is, so the pull indicator always stops once a response
                // arrives.
                pullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Also stops the indicator on a network or parsing error, so a failed request does
                // not leave it spinning.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });

    }

    /**
     * 猜你喜欢item点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's accumulated data, so items appended by earlier pages
        // still open the correct goods.
        Intent intent = new Intent(getActivity(), ShangpinDetailActivity2.class);// 商品详情
        intent.putExtra("goodsId", gussAdapter.getAdapterData().get(position).getGoodsId());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resets paging and the refresh mode, then repeats all four requests, so every section,
        // including the recommendation grid, is rebuilt from page 1.
        currentPage = 1;// 下啦刷新
        refreshState = Constants.RefreshState.STATE_REFRESH;
        getBannerData();
        getRushData();
        getModelData();
        getGussData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Only the recommendation list pages. refreshState stays at load-more until the next
        // pull-down sets it back.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        getGussData();
    }

}
