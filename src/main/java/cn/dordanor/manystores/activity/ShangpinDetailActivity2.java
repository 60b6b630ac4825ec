/*
 * Shows one product's details, lets the user pick a specification and quantity, and either adds it
 * to the cart, orders it directly, or first runs a quiz that the server uses to gate a reduced
 * price. onCreate records the visit and calls initInfo, which loads the product into data. On
 * success it starts initUpdateAnswerPrice, which reads the answer state and builds the two-page
 * pager, and initGoods, which stores the rank lists in the static GoodsRankData. After a tag
 * change, onChose calls findChoose to rebuild list and checkForButtons to match it to a rank
 * combination (combBean) and re-query the state. When state is not "0" and answerstate is 2, buy
 * and add go through check(), which fetches questions; answers collect in listtojson and
 * initSubPaper hands them in. The popups, buttons and requests all read and write the same fields:
 * combBean, state, answerstate, goodsNum, num and answernum.
 */
package cn.dordanor.manystores.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dordanor.manystores.adapter.AnswerAdapter;
import cn.dordanor.manystores.adapter.GoodsRankAdapter;
import cn.dordanor.manystores.bean.AnswerListBean;
import cn.dordanor.manystores.bean.CartNumsBean;
import cn.dordanor.manystores.bean.IsCanAnswerBean;
import cn.dordanor.manystores.bean.RandomTopicBean;
import cn.dordanor.manystores.bean.RandomTopicItemBean;
import cn.dordanor.manystores.bean.SubPaperBean;
import cn.dordanor.manystores.entity.DianPuDetailEntity;
import cn.dordanor.manystores.entity.GoodsInfoEntity;
import cn.dordanor.manystores.entity.GoodsRankEntity;
import cn.dordanor.manystores.entity.ShopCarEntity;
import cn.dordanor.manystores.fragment.ShagnPinDetailPingjiaFragment;
import cn.dordanor.manystores.fragment.ShangPinDetailFragment;
import cn.dordanor.manystores.shuxing.SingleTagView;
import cn.dordanor.manystores.shuxing.Tag;
import cn.dordanor.manystores.shuxing.TagView;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.FixedSpeedScroller;
import cn.dordanor.manystores.utils.ScrollViewPager;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.BrowseHistoryEntity;
import com.dordanor.dhsinglestore.entity.ChooseBuyEntity;
import com.dordanor.dhsinglestore.module.ConfirmOrderActivity;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.dordanor.dhsinglestore.module.StoreMainActivity;
import com.dordanor.dhsinglestore.url.Urls;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

/**
 * The listeners it implements connect it to its helpers: ShangPinDetailFragment calls onChange to
 * open the comments and onChoose and onChooseAnswer to start picking or answering.
 * GoodsRankAdapter calls onChose after each tag change, and the quiz list calls onItemChildClick
 * when an option is tapped.
 */
public class ShangpinDetailActivity2 extends FragmentActivity implements View.OnClickListener, ShangPinDetailFragment.OnMoreCommentListener,ShangPinDetailFragment.OnChooseListener,SingleTagView.OnTagClickListener,GoodsRankAdapter.OnChooseListener,BaseQuickAdapter.OnItemChildClickListener{

    private LinearLayout dianpu,addcar,dibu;
    private ImageView back,shangpinimage,shoucangxing;
    private TextView title,buy;
    public ScrollViewPager viewPager;
    private ShangPinDetailFragment detailFragment;
    private ShagnPinDetailPingjiaFragment detailPingjiaFragment;
    private LinearLayout shoucang;
    private RelativeLayout head;
    private LinearLayout gouwuche,buyNow;
    private TextView price;
    private PopupWindow popWin,popWin_answer;
    private ImageView close;
    private TextView number;
    private ImageView jia;
    private ImageView jian;
    private TextView popaddcar;
    private TextView connect;
    /**
     * Answer state copied from the last IsCanAnswer response; "0" lets the user buy at the
     * server's new price, and any other value sends buy and add back through check() while
     * answerstate is 2. It stays null until the first such response arrives, which is why
     * onChooseAnswer checks it before opening the quiz.
     */
    public String state;
    private TextView kucun;
    private LayoutInflater inflater;
    private ListView listView1;
    private RelativeLayout sds;
    private TextView chima,price_new,price_old;
    private RecyclerView recyclerView;
    private TextView tv_num,tv_commited_content,tv_commited_go;
    private LinearLayout visible_commit;
    private WebView tv_html;
    private TextView point;
    /**
     * Holds the "data" string of the online-service response, filled in by initOnlineService.
     */
    private String data_phone;
    /**
     * Selection text built by findChoose: either the picked sub-rank names or a prompt naming the
     * first rank still open. It is shown in the spec popup and the detail fragment, and the buy
     * case sends it as the goods type.
     */
    private String choose = "";
    /**
     * Index of the question on screen within topicBeanList. setAnswerAdapter reads it, and
     * showAnswerPopWin, AnewRandomTopic and 重新答题 set it back to 0.
     */
    private int num;
    View popView,popView_answer;
    /**
     * Questions of the current paper. initRandomTopic and AnewRandomTopic replace the list and
     * give each question a fresh list of option items.
     */
    private List<RandomTopicBean> topicBeanList;
    private AnswerAdapter mAdapter;
    /**
     * Script appended to every question stem in setAnswerAdapter so that images in the stem take
     * the full width and keep their aspect ratio.
     */
    private String js;
    private String isHaveRank;

    /**
     * The picked sub-ranks, at most one per rank and in rank order. findChoose clears and refills
     * it, and check and checkForButtons join their rank ids into the key used to find the
     * combination.
     */
    private List<GoodsRankEntity.RankInfoBean.SubRankBean> list = new ArrayList<GoodsRankEntity.RankInfoBean.SubRankBean>();
    /**
     * The matched rank combination (SKU), or null while the selection is incomplete or matches
     * nothing. Its price is replaced by the server's new price whenever an answer-state response
     * with state "0" arrives.
     */
    private GoodsRankEntity.RankCombBean combBean;
    /**
     * Product detail from initInfo; null until that request succeeds. Most click handlers and
     * initGoods read it without a null check, so they rely on that response.
     */
    private DianPuDetailEntity data;
    private GoodsRankAdapter<GoodsRankEntity.RankInfoBean> goodsRankAdapter;

    /**
     * onChoose shows only the quiz button when this is true and both purchase buttons otherwise;
     * the add-to-cart, buy-now and after-quiz paths set it to false.
     */
    public static boolean isAnswer = false;
    /**
     * Quantity to buy. It starts at 1, is set to 0 when total stock is "0" or the selection
     * matches no combination, and the plus button and onChose keep it within the stock.
     */
    private int goodsNum = 1;
    /**
     * False only after a complete selection matched no combination; onChose then shows zero stock
     * and disables the plus button.
     */
    private boolean isHaveGoods = true;
    @BindView(R.id.shelves)
    TextView shelves;
    private HttpUtils http;
    /**
     * Static and set only by a successful initGoods. check, checkForButtons, findChoose and the attribute
     * checks in the buy and add paths read it, so they need that response first.
     */
    public static GoodsRankEntity GoodsRankData;
    private String goodsId = "";

    /**
     * Set at the end of onCreate; onResume calls refreshAnswerPrice only when it is true.
     */
    private boolean isNotFirst = false;
    /**
     * Entry path of the spec popup: -1 before any choice, 1 after the add-to-cart button, 2 after
     * buy-now or onChoose. Only at 2 do buy and add check the answer state, and only at 2 does
     * initRandomTopic open a popup.
     */
    private int answerstate = -1;
    /**
     * Correct answers counted in the current attempt and shown in tv_num; it is compared with
     * MaxSure to decide when to hand in.
     */
    private int answernum = 0;
    private int MaxSure = 2;
    /**
     * Set by initSubPaper from the result; the result button either goes shopping when true or
     * starts a new paper when false.
     */
    private boolean isCorrect;
    /**
     * Correct answers collected for submission as id and answer pairs. The buy, add and buy-now
     * buttons, opening the quiz and 重新答题 replace it with a new empty list together with resetting
     * answernum.
     */
    List<AnswerListBean> listtojson = new ArrayList<>();

    /**
     * Receives the price to display whenever a selection or answer-state response changes it.
     * Every caller except refreshAnswerPrice calls it without a null check, so a listener must be
     * set before those paths run.
     */
    public interface OnUpdatePriceListener{
        void onUpdatePrice(String price);
    }
    private OnUpdatePriceListener mOnUpdatePriceListener;
    public void setOnUpdatePriceListener(OnUpdatePriceListener onUpdatePriceListener){
        this.mOnUpdatePriceListener = onUpdatePriceListener;
    }
    /**
     * FixedSpeedScroller put into the ViewPager by controlViewPagerSpeed to make page switches
     * take 200 ms.
     */
    private FixedSpeedScroller mScroller = null;

    /**
     * Reads goodsId, then sets up views before listeners, because initEvent registers on buy,
     * which only exists after initView has inflated the popup. initInfo starts the chain of
     * network loads, and initOnlineService runs at the same time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpindetail2);
        ButterKnife.bind(this);
        goodsId = getIntent().getStringExtra("goodsId");
        //保存到本地数据库
        BrowseHistoryEntity entity = new BrowseHistoryEntity(goodsId,new Date());
        // A failed history write is only logged and does not stop the page from loading.
        try {
            ToolApplication.db.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
        initView();
        initEvent();
        initInfo();
        initOnlineService();

        isNotFirst = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Registers this activity for the bottom-bar buttons and for buy inside the spec popup. The
     * plus, minus and close buttons are registered in findView, and popaddcar has its own listener
     * there.
     */
    private void initEvent() {
        buyNow.setOnClickListener(this);
        addcar.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        shoucangxing.setOnClickListener(this);
        dianpu.setOnClickListener(this);
        gouwuche.setOnClickListener(this);
        back.setOnClickListener(this);
        buy.setOnClickListener(this);
        connect.setOnClickListener(this);
    }

    /**
     * Both popup layouts are inflated once here and reused every time their popups open. findView
     * and findViewAnswer cache their child views in fields, so every later method that touches
     * popup views depends on this running first.
     */
    private void initView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        head = (RelativeLayout) findViewById(R.id.head);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        point = (TextView) findViewById(R.id.point);
        connect = (TextView) findViewById(R.id.connect);
        viewPager = (ScrollViewPager) findViewById(R.id.viewPager);
        dibu = (LinearLayout) findViewById(R.id.dibu);
        addcar = (LinearLayout) findViewById(R.id.addcar);
        shoucang = (LinearLayout) findViewById(R.id.shoucang);
        shoucangxing = (ImageView) findViewById(R.id.shoucangxing);//收藏标识
        dianpu = (LinearLayout) findViewById(R.id.dianpu);
        price_new = (TextView)findViewById(R.id.price_new);
        price_old = (TextView)findViewById(R.id.price_old);
        gouwuche = (LinearLayout) findViewById(R.id.gouwuche);
        buyNow = (LinearLayout) findViewById(R.id.buyNow);
        popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_chicun_yanse, null);
        popView_answer = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_shop_answer, null);
        findView(popView);
        findViewAnswer(popView_answer);
    }


    /**
     * Runs only after an answer-state response or for a logged-out user, so data is already
     * loaded. Both fragments get the same bundle holding data. Swiping is off; onChange and back
     * turn it on just before setCurrentItem, and the listener turns it off again once the scroll
     * is idle.
     */
    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        detailFragment = new ShangPinDetailFragment();
        detailPingjiaFragment = new ShagnPinDetailPingjiaFragment();
        detailFragment.setListener(this);
        detailFragment.setChooseListener(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",data);
        detailFragment.setArguments(bundle);
        detailPingjiaFragment.setArguments(bundle);
        fragments.add(detailFragment);
        fragments.add(detailPingjiaFragment);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setScanScroll(false);
        controlViewPagerSpeed();//控制ViewPager切换动画速度
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //滑动停止后禁止手动滑动
                if(state==ViewPager.SCROLL_STATE_IDLE){
                    viewPager.setScanScroll(false);
                }

            }
        });
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller with a FixedSpeedScroller lasting
     * 200 ms. If the field cannot be found or set, the exception is logged and the pager keeps its
     * default speed.
     */
    private void controlViewPagerSpeed() {//控制ViewPager切换动画速度
        try {
            //mScroller是ViewPager的字段
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            //设置可获取私有属性（private）
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.setmDuration(200); // 200ms
            //设置新的属性值
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MyPagerAdapter pagerAdapter;

    /**
     * Serves the fixed fragment list: position 0 is the detail fragment and position 1 the
     * comments fragment.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        public void setList(List<Fragment> list) {
            this.fragments = list;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Handles a tap on a quiz option: it marks the tapped option alone as checked, then moves on,
     * records a correct answer or holds the user on the question, depending on the question's
     * right answer.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Radio-style selection: only the option at the tapped position stays checked, and every
        // other option of the question is cleared.
        List<RandomTopicItemBean> itemBean = topicBeanList.get(num).getItemBean();

        for (int i = 0; i < itemBean.size(); i++) {
            if (i == position){
                itemBean.get(i).setIscheck(true);
            }else {
                itemBean.get(i).setIscheck(false);
            }
        }
        // choose ends as the id of the checked option, or stays "-1" when none is checked, in
        // which case the user is asked to pick one.
        boolean isflag = false;
        String choose = "-1";
        for (RandomTopicItemBean item : itemBean) {
            if (item.isIscheck()){
                choose = item.getId() + "";
                isflag = true;
            }
        }
        if (isflag){
            // A right answer of "-1" marks a question with no fixed answer. Any pick moves on
            // without recording it or counting it toward answernum; after the last question the
            // answers collected so far are handed in.
            if ("-1".equals(topicBeanList.get(num).getRightAnswer())){

                num++;
                if (num == topicBeanList.size()) {
                    initSubPaper();
                }else {
                    setAnswerAdapter();
                }
            }else if (choose.equals(topicBeanList.get(num).getRightAnswer())){

                // Records the question id with its right answer. The count then advances, and
                // tv_num shows the new total.
                AnswerListBean listBean = new AnswerListBean();
                listBean.setId(topicBeanList.get(num).getId());
                listBean.setAnswer(topicBeanList.get(num).getRightAnswer());
                listtojson.add(listBean);

                num++;
                answernum++;
                tv_num.setText(String.valueOf(answernum));
                // MaxSure, the number of correct answers needed, is the submit point here and
                // sets the hold rule below. The paper is also handed in when no question is left.
                if (answernum == MaxSure || num == topicBeanList.size()) {
                    initSubPaper();
                }else {
                    setAnswerAdapter();
                }
            }else {

                // Holds the user on this question once the questions left no more than cover the
                // correct answers still needed. Example: 5 questions, MaxSure 2, none correct yet
                // gives 5 - (2 - 0) = 3, so a wrong pick on question index 3 does not advance,
                // because only indexes 3 and 4 remain for two needed answers. A "-1" question
                // skipped can put num past that point.
                if (num >= topicBeanList.size() - (MaxSure - listtojson.size())) {
                    // The right answer is parsed as an index into the option list, so it must be a
                    // number inside that list. Here the right option is flagged as correct so the
                    // adapter can mark it while the user stays on the question.
                    itemBean.get(Integer.parseInt(topicBeanList.get(num).getRightAnswer())).setCorrect(true);
                    ToastUtil.show(this, "请选择正确答案");
                } else {
                    // A wrong pick still moves on while enough questions remain. The previous
                    // question's right option is cleared so it shows no mark if that question is
                    // shown again.
                    num++;
                    itemBean.get(Integer.parseInt(topicBeanList.get(num - 1).getRightAnswer())).setCorrect(false);
                    setAnswerAdapter();
                }
                // The range starts at 1 because the adapter's header, the WebView holding the
                // stem, takes adapter position 0.
                adapter.notifyItemRangeChanged(1,itemBean.size());
            }
        }else {
            ToastUtil.show(this, "请选择一个选项");
        }


    }

    /**
     * Toggles the product in the user's favourites. addOrDelete is "1" when the product is not yet
     * collected and "0" when it is; with any other isCollected value the parameter is not sent. On
     * success the local flag and the star icon flip together. A logged-out user is sent to the
     * login screen instead.
     */
    private void GuanZhu() {
        new AlertDialogUtil(this).show();
        if (http == null) {
            http = new HttpUtils();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        if (ToolApplication.checkUserLogin()) {
            params.put("userId", ToolApplication.getLoginUser().getId());
            params.put("id", data.getGoodsId());
            params.put("type", "1");
            if ("0".equals(data.getIsCollected())) {
                params.put("addOrDelete", "1");
            } else if ("1".equals(data.getIsCollected())) {
                params.put("addOrDelete", "0");
            }
            http.send(HttpRequest.HttpMethod.POST, Consts.Guanzhu_url, ConnectNet.getParams(params),
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                            new AlertDialogUtil(ShangpinDetailActivity2.this).hide();
                            ToastUtil.show(ShangpinDetailActivity2.this, R.string.http);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            new AlertDialogUtil(ShangpinDetailActivity2.this).hide();
                            try {
                                JSONObject object = new JSONObject(responseInfo.result);
                                String result = object.optString("result");
                                String message = object.optString("message");
                                if ("success".equals(result)) {
                                    ToastUtil.show(ShangpinDetailActivity2.this, message);
                                    if ("0".equals(data.getIsCollected())) {
                                        data.setIsCollected("1");
                                        shoucangxing.setBackgroundResource(R.drawable.shoucang_on);
                                    } else {
                                        data.setIsCollected("0");
                                        shoucangxing.setBackgroundResource(R.drawable.shoucang_off);

                                    }
                                } else {
                                    ToastUtil.show(ShangpinDetailActivity2.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            new AlertDialogUtil(this).hide();
            startActivity(new Intent(this, StoreLoginActivity.class));
        }

    }

    /**
     * Refreshes the rank list and then shows the spec popup at the bottom, anchored on the shop
     * button. The window is dimmed to half opacity and restored in onDismiss. The popup object is
     * created once and reconfigured on each call, so many paths can call this repeatedly.
     */
    public void initpopo() {
        goodsRankAdapter.updateAdapter();
        if (popWin == null) {
            popWin = new PopupWindow(WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        //让popwindow获取焦点
        popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWin.setFocusable(true);
        popWin.setAnimationStyle(R.style.PopupWindowAnimation);
        popWin.setContentView(popView);
        popWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        //显示窗口 在指定位置弹出
        popWin.showAtLocation(dianpu,
                Gravity.BOTTOM, 0, 0);
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Caches the spec popup's views and wires its buttons. The rank adapter reports tag changes to
     * onChose.
     */
    private void findView(View contentView) {
        close = (ImageView) contentView.findViewById(R.id.close);
        price = (TextView) contentView.findViewById(R.id.price);
        kucun = (TextView) contentView.findViewById(R.id.kucun);
        chima = (TextView) contentView.findViewById(R.id.chima);
        listView1 = (ListView) contentView.findViewById(R.id.listView1);
        sds = (RelativeLayout) contentView.findViewById(R.id.sds);
        jia = (ImageView) contentView.findViewById(R.id.jia);
        number = (TextView) contentView.findViewById(R.id.number);
        jian = (ImageView) contentView.findViewById(R.id.jian);
        popaddcar = (TextView) contentView.findViewById(R.id.addcar);
        shangpinimage = (ImageView) contentView.findViewById(R.id.shangpinimage);
        buy = (TextView) contentView.findViewById(R.id.buy);
        goodsRankAdapter = new GoodsRankAdapter<GoodsRankEntity.RankInfoBean>(this);
        goodsRankAdapter.setOnChooseListener(this);
        listView1.setAdapter(goodsRankAdapter);
        jia.setOnClickListener(this);
        jian.setOnClickListener(this);
        close.setOnClickListener(this);
        //加入购物车
        popaddcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answernum = 0;
                tv_num.setText(String.valueOf(answernum));
                listtojson = new ArrayList<>();
                if (goodsNum <= 0) {
                    ToastUtil.show(ShangpinDetailActivity2.this, "商品数量不能为0");
                    return;
                }
                if (combBean == null) {
                    if (GoodsRankData.getRankInfo().size() > 0) {
                        ToastUtil.show(ShangpinDetailActivity2.this, "请选择商品属性");
                        return;
                    }
                }

                addCar();
            }
        });
    }

    /**
     * With login, answerstate 2 and a state other than "0", it returns to check() so the quiz gate
     * runs instead of adding; state must be loaded by then. Otherwise it posts the item with skuid
     * "0" when no combination is picked. On success it closes the spec popup and refreshes the
     * cart badge; failures are ignored.
     */
    private void addCar() {

        Map<String, String> params = new HashMap<String, String>();
        if (ToolApplication.checkUserLogin()) {
            if (answerstate == 2 && !state.equals("0")) {
                check();
                return;
            }
            params.put("userId", ToolApplication.getLoginUser().getId());
            params.put("goodsId", goodsId);
            params.put("shopId", data.getShopInfo().getShopId());
            if (combBean != null) {
                params.put("skuid", combBean.getSkuid());
            } else {
                params.put("skuid", "0");

            }
            if (goodsNum <= 0) {
                ToastUtil.show(ShangpinDetailActivity2.this, "商品数量不能为0");
                return;
            }
            params.put("count", goodsNum + "");
            ConnectNet.postForObject(Consts.AddGoodsCar_Url, params, GoodsRankEntity.class, new ConnectInterface<GoodsRankEntity>() {
                @Override
                public void onSuccess(NetEntity mNEntity, GoodsRankEntity goodsRankEntity) {
                    ToastUtil.show(ShangpinDetailActivity2.this, mNEntity.getMessage());
                    popWin.dismiss();
                    CartNums();
                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<GoodsRankEntity> mListEntity) {
                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        } else {
            startActivity(new Intent(this, StoreLoginActivity.class));
        }
    }

    /**
     * Loads the rank lists for the product. Only a "success" result stores them in GoodsRankData
     * and fills the adapter. It runs from initInfo's success branch, so data is already set for
     * the stock, image and price fields.
     */
    private void initGoods() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", getIntent().getStringExtra("goodsId"));
        ConnectNet.postForObject(Consts.GoodsRank_Url, params, GoodsRankEntity.class, new ConnectInterface<GoodsRankEntity>() {
            @Override
            public void onSuccess(NetEntity mNEntity, GoodsRankEntity mEntity) {
                if (mNEntity.getResult().equals("success")) {
                    GoodsRankData = mEntity;

                    goodsRankAdapter.addendData(mEntity.getRankInfo(),true);
                    kucun.setText("库存" + data.getAllStock() + "件");
                    if (mEntity.getRankInfo() != null && mEntity.getRankInfo().size() > 0) {
                        //初始化popwindow数据
                        if (!TextUtils.isEmpty(data.getMainImgs())) {
                            String[] split = data.getMainImgs().split(",");
                            ToolApplication.bitmapUtils.display(shangpinimage, Consts.img_url + split[0]);
                        }

                        if (mEntity.getRankComb().size() > 0) {
                            for (GoodsRankEntity.RankCombBean rankCombBean : mEntity.getRankComb()) {
                                if (!TextUtils.isEmpty(rankCombBean.getImage())) {
                                    ToolApplication.bitmapUtils.display(shangpinimage, Consts.img_url + rankCombBean.getImage());
                                    break;
                                }
                            }
                            chima.setText("请选择" + "  " + mEntity.getRankInfo().get(0).getRankName());
                        }


                    } else {
                        String[] split = data.getMainImgs().split(",");
                        if (split.length > 0) {
                            ToolApplication.bitmapUtils.display(shangpinimage, Consts.img_url + split[0]);
                        }
                    }
                    price.setText("¥" + data.getGoodsPrice());
                    price_new.setText("¥" + data.getGoodsPrice());
                    price_old.setText("¥" + data.getOldPrice());
                }
            }

            @Override
            public void onSuccess(NetListEntity mNEntity, List<GoodsRankEntity> mListEntity) {
            }

            @Override
            public void onFailure(HttpException error, String info) {
            }
        });
    }

    @Override
    public void onTagClick(TagView tagView, List<Tag> tags, Tag tag, boolean isChoose) {
        tagView.setBackgroundResource(R.drawable.my_borderpink);
    }

    @Override
    public void onChooseAnswer() {
        if (state!= null && topicBeanList != null){
            showAnswerPopWin();
        }else {
            ToastUtil.show(this,"等待加载数据");
        }
    }

    /**
     * Dials directly when CALL_PHONE is granted. Otherwise it asks for the permission with request
     * code 100 and returns without dialing, so the call must be started again after the user
     * grants it.
     */
    public void Call(String phoneNumber) {

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        if (ActivityCompat.checkSelfPermission(ShangpinDetailActivity2.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Log.i("Tag","申请权限.");
            AndPermission.with(ShangpinDetailActivity2.this)
                    .requestCode(100)
                    .permission(Manifest.permission.CALL_PHONE)
                    .send();
            return;
        }
        startActivity(intent);
    }

    /**
     * Sends userId only when logged in. The loading dialog shown here is hidden by
     * initUpdateAnswerPrice, or by onFailure.
     */
    private void initInfo() {
        Map<String, String> params = new HashMap<String, String>();
        if (ToolApplication.checkUserLogin()) {
            params.put("userId", ToolApplication.getLoginUser().getId());
            params.put("goodsId", getIntent().getStringExtra("goodsId"));
        } else {
            params.put("goodsId", getIntent().getStringExtra("goodsId"));

        }
        new AlertDialogUtil(this).show();
        ConnectNet.postForObject(Consts.ShangPinXiangQing_Url, params, DianPuDetailEntity.class, new ConnectInterface<DianPuDetailEntity>() {
            @Override
            public void onSuccess(NetEntity mNEntity, DianPuDetailEntity dianPuDetailEntity) {
                // On success it stores data, sets the quantity to 0 when total stock is "0", and
                // shows the shelves label when isDelete is "1". It then starts the answer-state
                // and rank requests, which both read data.
                if (mNEntity.getResult().equals("success")) {
                    data = dianPuDetailEntity;

                    if (data.getAllStock().equals("0")) {
                        goodsNum = 0;
                        number.setText(goodsNum + "");
                    }
                    if (data.getIsDelete().equals("1")) {
                        shelves.setVisibility(View.VISIBLE);
                    } else {
                        shelves.setVisibility(View.GONE);
                    }
                    initUpdateAnswerPrice();
                    initGoods();
                    if ("0".equals(data.getIsCollected())) {
                        shoucangxing.setBackgroundResource(R.drawable.shoucang_off);
                    } else {
                        shoucangxing.setBackgroundResource(R.drawable.shoucang_on);
                    }
                }
                // The bottom bar is shown only once product data exists, since its buttons read
                // data.
                if (data != null) {
                    isHaveRank = data.getIsHaveRank();
                    dibu.setVisibility(View.VISIBLE);
                }else {
                    dibu.setVisibility(View.GONE);
                }

            }

            @Override
            public void onSuccess(NetListEntity mNEntity, List<DianPuDetailEntity> mListEntity) {
            }

            @Override
            public void onFailure(HttpException error, String info) {
                new AlertDialogUtil(ShangpinDetailActivity2.this).hide();
            }
        });
    }

    /**
     * Posts with no parameters and stores the "data" field of the reply; failures are ignored.
     */
    private void initOnlineService() {

        HashMap<String, String> params = new HashMap<String, String>();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Consts.OnlineService, ConnectNet.getParams(params), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(responseInfo.result);
                data_phone = object.getString("data");
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
            }
        });
    }

    @Override
    public void onChange(int position) {
        viewPager.setScanScroll(true);
        detailPingjiaFragment.showComments(position);
        viewPager.setCurrentItem(1);
        title.setText("全部评论");
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setScanScroll(true);
            viewPager.setCurrentItem(0);
            title.setText("商品详情");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onChoose() {
        answerstate = 2;
        refreshAnswerPrice();
        check();

        if (isAnswer){
            popaddcar.setVisibility(View.GONE);
            buy.setVisibility(View.VISIBLE);
            buy.setText("立即答题");
        }else {
            buy.setVisibility(View.VISIBLE);
            popaddcar.setVisibility(View.VISIBLE);
            buy.setText("立即购买");
            popaddcar.setText("加入购物车");
        }
    }

    @Override
    public void onChose() {
        findChoose();
        chima.setText(choose);
        checkForButtons();
        if (combBean != null) {
            kucun.setText("库存" + combBean.getStock() + "件");
            price.setText("¥" + combBean.getPrice());
            mOnUpdatePriceListener.onUpdatePrice(combBean.getPrice());
            ((TextView)detailFragment.getView().findViewById(R.id.shangpintext)).setText(choose);
            if (!TextUtils.isEmpty(combBean.getImage())) {
                ToolApplication.bitmapUtils.display(shangpinimage, Consts.img_url + combBean.getImage());

            }
        } else {
            ((TextView)detailFragment.getView().findViewById(R.id.shangpintext)).setText("选择商品分类");
            kucun.setText("库存" + data.getAllStock() + "件");
            price.setText("¥" + data.getGoodsPrice());
            mOnUpdatePriceListener.onUpdatePrice(data.getGoodsPrice());
        }
        if (!isHaveGoods) {
            goodsNum = 0;
            number.setText(goodsNum + "");
            kucun.setText("库存0件");
            jia.setClickable(false);
        } else {
            jia.setClickable(true);
        }
        // Lowers the quantity to the new combination's stock. Example: goodsNum 5 and stock "3"
        // leave 3. The stock string must parse as an integer.
        if (combBean != null) {
            if (goodsNum >= Integer.valueOf(combBean.getStock())) {
                goodsNum = Integer.valueOf(combBean.getStock());
            }
        }
        number.setText(goodsNum + "");
    }

    /**
     * Matches a complete selection to a combination and requests the answer state for it, which
     * may open the quiz. An incomplete selection reopens the spec popup instead.
     */
    private void check() {
        combBean = null;
        if (list.size() == GoodsRankData.getRankInfo().size()) {
            // The combination id may list rank ids in either order, so both are built. Example:
            // picks with ids 12 then 7 give forward "12,7" and reverse "7,12", and a combination
            // whose id is either one matches. Other orders are not tried.
            String reverseKey = "";
            for (int i = list.size() - 1; i >= 0; i--) {
                if (i == 0) {
                    reverseKey = reverseKey + list.get(i).getRankId();
                } else {
                    reverseKey = reverseKey + list.get(i).getRankId() + ",";
                }
            }
            String forwardKey = "";
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    forwardKey = forwardKey + list.get(i).getRankId() + ",";
                } else {
                    forwardKey = forwardKey + list.get(i).getRankId();
                }
            }

            Log.e("check",GoodsRankData.getRankComb().size() + "");
            // When the product has no combinations, the answer state is requested with combBean
            // null, so skuid "0" is sent.
            if (GoodsRankData.getRankComb().size() !=0){
                for (int i = 0; i < GoodsRankData.getRankComb().size(); i++) {
                    if (reverseKey.equals(GoodsRankData.getRankComb().get(i).getRankCombId())) {
                        combBean = GoodsRankData.getRankComb().get(i);
                        initIsCanAnswer();
                        break;
                    } else if (forwardKey.equals(GoodsRankData.getRankComb().get(i).getRankCombId())) {
                        combBean = GoodsRankData.getRankComb().get(i);
                        initIsCanAnswer();
                        break;
                    }
                }
            }else {
                initIsCanAnswer();
            }
            // A complete selection that matched no combination counts as out of stock for onChose.
            if (combBean == null) {
                isHaveGoods = false;

            }else {
                isHaveGoods = true;
            }
        }else {
            isHaveGoods = true;
            initpopo();
        }
    }

    /**
     * Same lookup as check(), but it follows up with initIsCanAnswerButtons, which only updates price
     * and buttons and does not open the quiz. Called after each tag change.
     */
    private void checkForButtons() {
        combBean = null;
        if (list.size() == GoodsRankData.getRankInfo().size()) {
            String reverseKey = "";

            for (int i = list.size() - 1; i >= 0; i--) {
                if (i == 0) {
                    reverseKey = reverseKey + list.get(i).getRankId();
                } else {
                    reverseKey = reverseKey + list.get(i).getRankId() + ",";
                }
            }

            String forwardKey = "";
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    forwardKey = forwardKey + list.get(i).getRankId() + ",";
                } else {
                    forwardKey = forwardKey + list.get(i).getRankId();
                }
            }
            Log.e("check1",GoodsRankData.getRankComb().size() + "");
            for (int i = 0; i < GoodsRankData.getRankComb().size(); i++) {
                if (reverseKey.equals(GoodsRankData.getRankComb().get(i).getRankCombId())) {
                    combBean = GoodsRankData.getRankComb().get(i);
                    initIsCanAnswerButtons();
                    break;
                } else if (forwardKey.equals(GoodsRankData.getRankComb().get(i).getRankCombId())) {
                    combBean = GoodsRankData.getRankComb().get(i);
                    initIsCanAnswerButtons();
                    break;
                }
            }
            if (combBean == null) {
                isHaveGoods = false;
            }else {
                isHaveGoods = true;
            }
        }else {
            isHaveGoods = true;
            initpopo();
        }
    }


    /**
     * Walks the ranks in order and records the first chosen sub-rank of each. Example: ranks Color
     * and Size with only "Red" picked leave list with one entry and choose as "请选择 Size". With
     * both picked, choose becomes "已选择 “Red” “L” ".
     */
    private void findChoose() {
        boolean flag;
        choose = "";
        list.clear();
        String str = "已选择 ";
        for (int i = 0; i < GoodsRankData.getRankInfo().size(); i++) {
            List<GoodsRankEntity.RankInfoBean.SubRankBean> subRank = GoodsRankData.getRankInfo().get(i).getSubRank();
            flag = true;
            for (int j = 0; j < subRank.size(); j++) {
                if (subRank.get(j).isChoose()) {
                    list.add(subRank.get(j));
                    flag = false;
                    str = str + "“" + GoodsRankData.getRankInfo().get(i).getSubRank().get(j).getRankName() + "”" + " ";
                    break;
                }
            }
            // Stops at the first incomplete rank. From that point list.size() is smaller than the
            // rank count, which is how check() and checkForButtons() detect a partial selection.
            if (flag) {
                choose = choose + GoodsRankData.getRankInfo().get(i).getRankName();
                break;
            }
        }
        if (TextUtils.isEmpty(choose) || choose.isEmpty()){
            choose = str;
        }else {
            choose = "请选择 " + choose;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jia:
                // Adds one and clamps to the combination's stock, or to total stock when no
                // combination matched. Example: stock "3" and goodsNum 3 go to 4, back to 3, and
                // show a toast.
                goodsNum++;
                if (combBean != null) {
                    if (goodsNum > Integer.valueOf(combBean.getStock())) {
                        goodsNum = Integer.valueOf(combBean.getStock());
                        ToastUtil.show(ShangpinDetailActivity2.this, "数量超出范围~");
                    }
                } else {
                    if (goodsNum > Integer.valueOf(data.getAllStock())) {
                        goodsNum = Integer.valueOf(data.getAllStock());
                        ToastUtil.show(ShangpinDetailActivity2.this, "数量超出范围~");
                    }
                }

                number.setText(goodsNum + "");
                break;
            case R.id.shoucang:
                GuanZhu();
                break;
            case R.id.shoucangxing:
                GuanZhu();
                break;
            case R.id.jian:
                // Never goes below 1 by pressing minus, but a quantity already set to 0 for no
                // stock stays at 0.
                if (goodsNum > 1) {
                    goodsNum--;
                }
                number.setText(goodsNum + "");
                break;
            case R.id.close:
                popWin.dismiss();
                break;
            // Both shop entries open the shop page with the product's shopId, so data must be
            // loaded.
            case R.id.dianpu:
                Intent intent = new Intent(ShangpinDetailActivity2.this, DianPuActivity.class);
                intent.putExtra("shopId", data.getShopInfo().getShopId());
                startActivity(intent);
                break;
            case R.id.dianpu_layout:
                Intent shopIntent = new Intent(ShangpinDetailActivity2.this, DianPuActivity.class);
                shopIntent.putExtra("shopId", data.getShopInfo().getShopId());
                startActivity(shopIntent);
                break;
            case R.id.connect:
                // Opens the in-app web page for online customer service with a fixed address and
                // title.
                Intent intent2 = new Intent(this, MyWebView.class);
                intent2.putExtra("title", "在线客服");
                intent2.putExtra("url", "https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
                startActivity(intent2);
                break;
            case R.id.back:
                // Same as onBackPressed, but it calls the parent version directly to leave when
                // the detail page is showing.
                if (viewPager.getCurrentItem() == 1) {
                    viewPager.setScanScroll(true);
                    viewPager.setCurrentItem(0);
                    title.setText("商品详情");
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.gouwuche:
                // Opens the main screen with come set to 2 when logged in, and the login screen
                // otherwise.
                if (ToolApplication.checkUserLogin()) {
                    Intent intent1 = new Intent(this, StoreMainActivity.class);
                    intent1.putExtra("come", 2);
                    startActivity(intent1);
                } else {
                    startActivity(new Intent(this, StoreLoginActivity.class));
                }
                break;
            case R.id.addcar:
                // answerstate 1 lets buy and add go straight to ordering or adding, whatever the
                // answer state is.
                isAnswer = false;
                answerstate = 1;
                initpopo();
                buy.setVisibility(View.VISIBLE);
                popaddcar.setVisibility(View.VISIBLE);
                buy.setText("立即购买");
                popaddcar.setText("加入购物车");
                break;
            // Shows the spec popup and defaults to the quiz button. initIsCanAnswerButtons switches to
            // the purchase buttons when its response says state "0".
            case R.id.buyNow:
                answerstate = 2;
                initpopo();
                initIsCanAnswerButtons();
                isAnswer = false;

                answernum = 0;
                tv_num.setText(String.valueOf(answernum));
                listtojson = new ArrayList<>();

                popaddcar.setVisibility(View.GONE);
                buy.setVisibility(View.VISIBLE);
                buy.setText("立即答题");

                break;
            // Builds a one-shop, one-item order from the current selection. The price, photo and
            // skuid come from the combination, or from the product when there is none, which is
            // allowed only if the product has no combinations. Logged-in users whose quiz gate
            // still applies go through check(); the rest reach ConfirmOrderActivity with the order
            // as fastjson text under "goodsInfo".
            case R.id.buy:
                answernum = 0;
                tv_num.setText(String.valueOf(answernum));
                listtojson = new ArrayList<>();
                if (goodsNum <= 0) {
                    ToastUtil.show(ShangpinDetailActivity2.this, "商品数量不能为0");
                    return;
                }
                List<ShopCarEntity> shopInfo = new ArrayList<ShopCarEntity>();
                ShopCarEntity shopCarEntity = new ShopCarEntity();
                shopCarEntity.setShopId(data.getShopInfo().getShopId());
                shopCarEntity.setShopImage(data.getShopInfo().getShopImgUrl());
                shopCarEntity.setShopName(data.getShopInfo().getShopName());
                shopCarEntity.setGoodsMark(data.getGoodsMark());
                List<GoodsInfoEntity> goodsInfoEntities = new ArrayList<GoodsInfoEntity>();
                GoodsInfoEntity infoEntity = new GoodsInfoEntity();
                infoEntity.setGoodsCount(goodsNum + "");
                infoEntity.setShopCarId("0");
                infoEntity.setGoodsDescr("");
                infoEntity.setGoodsId(goodsId);
                infoEntity.setGoodsName(data.getGoodsName());
                infoEntity.setGoodsType(choose);
                if (combBean != null) {
                    infoEntity.setGoodsPhoto(combBean.getImage());
                    infoEntity.setGoodsPrice(combBean.getPrice());
                    infoEntity.setSkuid(combBean.getSkuid());
                } else {
                    if (GoodsRankData.getRankComb().size() > 0) {
                        ToastUtil.show(ShangpinDetailActivity2.this, "请选择商品属性");
                        return;
                    }
                    infoEntity.setGoodsPhoto(detailFragment.getFirstImage());
                    infoEntity.setGoodsPrice(data.getGoodsPrice());
                    infoEntity.setSkuid("0");
                }
                infoEntity.setOldPrice("");

                goodsInfoEntities.add(infoEntity);
                shopCarEntity.setGoodsInfo(goodsInfoEntities);
                shopInfo.add(shopCarEntity);

                if (ToolApplication.checkUserLogin()) {
                    if (answerstate == 2 && !state.equals("0")) {
                        check();
                        return;
                    }
                    Intent orderIntent = new Intent(ShangpinDetailActivity2.this, ConfirmOrderActivity.class);
                    ChooseBuyEntity chooseBuyEntity = new ChooseBuyEntity();
                    chooseBuyEntity.setUserId(ToolApplication.getLoginUserId());
                    chooseBuyEntity.setShopInfo(shopInfo);
                    orderIntent.putExtra("goodsInfo", JSON.toJSONString(chooseBuyEntity));
                    startActivity(orderIntent);
                } else {
                    startActivity(new Intent(this, StoreLoginActivity.class));
                }
                break;
            // Handles the result button after a paper is handed in. A full pass re-queries the
            // state and returns to the spec popup. Otherwise progress is reset and a new paper is
            // requested; setAnswerAdapter shows question 0 of the current list until
            // AnewRandomTopic's reply arrives and shows the new one.
            case R.id.tv_commited_go:
                visible_commit.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (isCorrect) {
                    goShopIsCanAnswer();
                } else {
                    num = 0;
                    answernum = 0;
                    tv_num.setText(String.valueOf(answernum));
                    listtojson = new ArrayList<>();
                    AnewRandomTopic();
                    setAnswerAdapter();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shows the quiz popup the same way initpopo shows the spec popup: created once, dimmed to
     * half opacity, anchored at the bottom, and brightened again on dismiss.
     */
    public void initpopoAnswer() {
        if (popWin_answer == null) {
            popWin_answer = new PopupWindow(WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        //让popwindow获取焦点
        popWin_answer.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWin_answer.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWin_answer.setFocusable(true);
        popWin_answer.setAnimationStyle(R.style.PopupWindowAnimation);
        popWin_answer.setContentView(popView_answer);
        popWin_answer.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        //显示窗口 在指定位置弹出
        popWin_answer.showAtLocation(dianpu,
                Gravity.BOTTOM, 0, 0);
        popWin_answer.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 购物车数量
     */
    private void CartNums() {
        // Only logged-in users have a cart; the reply's info text becomes the badge on the cart
        // button.
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", ToolApplication.getLoginUser().getId());
            ConnectNet.postForObject(Urls.CartNums, params, CartNumsBean.class, new ConnectInterface<CartNumsBean>() {
                @Override
                public void onSuccess(NetEntity mNEntity, CartNumsBean categoryEntity) {
                    if (mNEntity.getResult().equals("success")) {
                        point.setText(mNEntity.getInfo());
                    }
                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<CartNumsBean> mListEntity) {
                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNotFirst){
            refreshAnswerPrice();
        }
        CartNums();
    }

    /**
     * 切换答题界面
     */
    private void setAnswerAdapter() {
        // Requires num to be inside topicBeanList; every caller checks this or resets num to 0
        // first.
        RandomTopicBean topicBean = topicBeanList.get(num);
        mAdapter.setNewData(topicBean.getItemBean());

        String base64 = topicBean.getStem();
        // The stem arrives as Base64-encoded HTML. It is decoded with the platform's default
        // charset, the image-width script is appended, and it is loaded with a base URL so
        // relative resources resolve.
        String contentString = new String(Base64.decode(base64, Base64.DEFAULT));
        tv_html.loadDataWithBaseURL("http://store.example/", contentString + js, "text/html", "UTF-8", null);
    }

    /**
     * 答题
     */
    private void findViewAnswer(View contentView) {

        tv_num = (TextView) contentView.findViewById(R.id.tv_num);
        tv_commited_content = (TextView) contentView.findViewById(R.id.tv_commited_content);
        tv_commited_go = (TextView) contentView.findViewById(R.id.tv_commited_go);
        visible_commit = (LinearLayout) contentView.findViewById(R.id.visible_commit);
        tv_commited_go = (TextView) contentView.findViewById(R.id.tv_commited_go);
        tv_commited_go.setOnClickListener(this);

        // Options are the adapter's data rows and the question stem is its header, so data rows
        // start at adapter position 1.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AnswerAdapter();
        recyclerView.setAdapter(mAdapter);
        View headView = View.inflate(this, R.layout.layou_answer_web, null);
        tv_html = (WebView) headView.findViewById(R.id.tv_html);

        js = "<script type=\"text/javascript\">" +
                "var imgs = document.getElementsByTagName('img');" +
                "for(var i = 0; i<imgs.length; i++){" +
                "imgs[i].style.width = '100%';" +
                "imgs[i].style.height = 'auto';" +
                "}" +
                "</script>";
        // JavaScript must be on for the appended image script to run; single-column layout fits
        // the stem to the popup width.
        tv_html.getSettings().setJavaScriptEnabled(true);
        tv_html.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        tv_html.getSettings().setLoadWithOverviewMode(true);

        mAdapter.addHeaderView(headView);
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * 获取答题状态
     */
    private void initUpdateAnswerPrice() {
        // First answer-state request after the product loads. It also hides initInfo's loading
        // dialog. With state "0" and a combination, the new price is written into it; any other
        // state fetches the questions ahead of time. The pager is built only on code "200", while
        // a logged-out user gets it at once.
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", ToolApplication.getLoginUser().getId());
            params.put("gid", getIntent().getStringExtra("goodsId"));
            if (combBean == null) {
                params.put("skuid", "0");
            } else {
                params.put("skuid", combBean.getSkuid());
            }
            ConnectNet.postNewForObject(Consts.IsCanAnswer, params, IsCanAnswerBean.class, new ConnectInterface<IsCanAnswerBean>() {
                @Override
                public void onSuccess(NetEntity mNEntity, IsCanAnswerBean isCanAnswerBean) {
                    new AlertDialogUtil(ShangpinDetailActivity2.this).hide();
                    if (mNEntity.getCode().equals("200")) {
                        state = isCanAnswerBean.getState();
                        if (state.equals("0")) {
                            if (combBean != null) {
                                combBean.setPrice(isCanAnswerBean.getNewprice());
                            }
                        } else {
                            initRandomTopic();
                        }
                        initPager();
                    }
                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<IsCanAnswerBean> mListEntity) {
                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        }else {
            new AlertDialogUtil(this).hide();
            initPager();
        }

    }
    /**
     * 获取答题状态
     */
    private void initIsCanAnswer() {
        // Called by check() once a complete selection matches or no combinations exist. State "0"
        // applies the new price and reopens the spec popup. Any other state switches the quiz
        // popup back to its question list and fetches questions, which open the quiz when
        // answerstate is 2.
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", ToolApplication.getLoginUser().getId());
            params.put("gid", getIntent().getStringExtra("goodsId"));
            if (combBean == null) {
                params.put("skuid", "0");
            } else {
                params.put("skuid", combBean.getSkuid());
            }
            new AlertDialogUtil(this).show();
            ConnectNet.postNewForObject(Consts.IsCanAnswer, params, IsCanAnswerBean.class, new ConnectInterface<IsCanAnswerBean>() {
                @Override
                public void onSuccess(NetEntity mNEntity, IsCanAnswerBean isCanAnswerBean) {
                    if (mNEntity.getCode().equals("200")) {
                        new AlertDialogUtil(ShangpinDetailActivity2.this).hide();
                        state = isCanAnswerBean.getState();
                        if (state.equals("0")) {
                            if (combBean == null) {
                                price.setText("¥" + isCanAnswerBean.getNewprice());
                                mOnUpdatePriceListener.onUpdatePrice(isCanAnswerBean.getNewprice());
                            } else {
                                combBean.setPrice(isCanAnswerBean.getNewprice());
                                price.setText("¥" + combBean.getPrice());
                                mOnUpdatePriceListener.onUpdatePrice(combBean.getPrice());
                            }
                            initpopo();
                        } else {
                            visible_commit.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            initRandomTopic();
                        }
                    }
                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<IsCanAnswerBean> mListEntity) {
                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        }
    }

    /**
     * 获取答题状态
     */
    private void IsCanAnswer() {
        // Refreshes only state, without any UI change. initSubPaper calls it after a full pass so
        // the next buy or add sees the server's new state.
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", ToolApplication.getLoginUser().getId());
            params.put("gid", getIntent().getStringExtra("goodsId"));
            if (combBean == null) {
                params.put("skuid", "0");
            } else {
                params.put("skuid", combBean.getSkuid());
            }
            ConnectNet.postNewForObject(Consts.IsCanAnswer, params, IsCanAnswerBean.class, new ConnectInterface<IsCanAnswerBean>() {
                @Override
                public void onSuccess(NetEntity mNEntity, IsCanAnswerBean isCanAnswerBean) {
                    if (mNEntity.getCode().equals("200")) {
                        state = isCanAnswerBean.getState();
                    }
                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<IsCanAnswerBean> mListEntity) {
                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        }
    }
    /**
     * 获取答题状态
     */
    private void initIsCanAnswerButtons() {
        // Called by checkForButtons and the buy-now button. The loading dialog is hidden 500 ms
        // after a "200" reply. State "0" sets the new price, reopens the spec popup and, for
        // answerstate 2, shows both purchase buttons. Other states show only the quiz button.
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", ToolApplication.getLoginUser().getId());
            params.put("gid", getIntent().getStringExtra("goodsId"));
            if (combBean == null) {
                params.put("skuid", "0");
            } else {
                params.put("skuid", combBean.getSkuid());
            }
            new AlertDialogUtil(this).show();
            ConnectNet.postNewForObject(Consts.IsCanAnswer, params, IsCanAnswerBean.class, new ConnectInterface<IsCanAnswerBean>() {
                @Override
                public void onSuccess(NetEntity mNEntity, IsCanAnswerBean isCanAnswerBean) {
                    if (mNEntity.getCode().equals("200")) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialogUtil(ShangpinDetailActivity2.this).hide();
                            }
                        },500);
                        state = isCanAnswerBean.getState();
                        if (state.equals("0")) {
                            if (combBean == null) {

                                price.setText("¥" + isCanAnswerBean.getNewprice());
                                mOnUpdatePriceListener.onUpdatePrice(isCanAnswerBean.getNewprice());
                            } else {
                                combBean.setPrice(isCanAnswerBean.getNewprice());
                                price.setText("¥" + combBean.getPrice());
                                mOnUpdatePriceListener.onUpdatePrice(combBean.getPrice());
                            }
                            initpopo();
                            if (answerstate == 2){
                                buy.setVisibility(View.VISIBLE);
                                popaddcar.setVisibility(View.VISIBLE);
                                buy.setText("立即购买");
                                popaddcar.setText("加入购物车");
                            }
                        } else {
                            if (answerstate == 2){

                                buy.setVisibility(View.VISIBLE);
                                popaddcar.setVisibility(View.GONE);
                                buy.setText("立即答题");
                                popaddcar.setText("加入购物车");
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<IsCanAnswerBean> mListEntity) {
                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        }
    }

    /**
     * Silent price refresh run from onResume and onChoose. In the no-combination branch it checks
     * data and the listener for null, since it can run before either is ready.
     */
    private void refreshAnswerPrice() {
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", ToolApplication.getLoginUser().getId());
            params.put("gid", getIntent().getStringExtra("goodsId"));
            if (combBean == null) {
                params.put("skuid", "0");
            } else {
                params.put("skuid", combBean.getSkuid());
            }
            ConnectNet.postNewForObject(Consts.IsCanAnswer, params, IsCanAnswerBean.class, new ConnectInterface<IsCanAnswerBean>() {
                @Override
                public void onSuccess(NetEntity mNEntity, IsCanAnswerBean isCanAnswerBean) {
                    if (mNEntity.getCode().equals("200")) {
                        state = isCanAnswerBean.getState();
                        if (state.equals("0")) {
                            if (combBean == null) {
                                if (data != null && mOnUpdatePriceListener != null) {
                                    price.setText("¥" + isCanAnswerBean.getNewprice());
                                    mOnUpdatePriceListener.onUpdatePrice(isCanAnswerBean.getNewprice());
                                }
                            } else {
                                combBean.setPrice(isCanAnswerBean.getNewprice());
                                price.setText("¥" + combBean.getPrice());
                                mOnUpdatePriceListener.onUpdatePrice(combBean.getPrice());
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<IsCanAnswerBean> mListEntity) {
                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        }
    }
    /**
     * 获取答题状态
     */
    private void updateAnswerPrice() {
        // Same request and price update as refreshAnswerPrice, but with a loading dialog and no
        // null checks.
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", ToolApplication.getLoginUser().getId());
            params.put("gid", getIntent().getStringExtra("goodsId"));
            if (combBean == null) {
                params.put("skuid", "0");
            } else {
                params.put("skuid", combBean.getSkuid());
            }
            new AlertDialogUtil(this).show();
            ConnectNet.postNewForObject(Consts.IsCanAnswer, params, IsCanAnswerBean.class, new ConnectInterface<IsCanAnswerBean>() {
                @Override
                public void onSuccess(NetEntity mNEntity, IsCanAnswerBean isCanAnswerBean) {
                    if (mNEntity.getCode().equals("200")) {
                        new AlertDialogUtil(ShangpinDetailActivity2.this).hide();
                        state = isCanAnswerBean.getState();
                        if (state.equals("0")) {
                            if (combBean == null) {
                                price.setText("¥" + isCanAnswerBean.getNewprice());
                                mOnUpdatePriceListener.onUpdatePrice(isCanAnswerBean.getNewprice());
                            } else {
                                combBean.setPrice(isCanAnswerBean.getNewprice());
                                price.setText("¥" + combBean.getPrice());
                                mOnUpdatePriceListener.onUpdatePrice(combBean.getPrice());
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<IsCanAnswerBean> mListEntity) {
                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        }
    }

    /**
     * 获取答题状态
     */
    private void goShopIsCanAnswer() {
        // Runs after a fully correct paper. It reads the state again, applies the new price when
        // it is "0", then closes the quiz popup and reopens the spec popup with the purchase
        // buttons.
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", ToolApplication.getLoginUser().getId());
            params.put("gid", getIntent().getStringExtra("goodsId"));
            if (combBean == null) {
                params.put("skuid", "0");
            } else {
                params.put("skuid", combBean.getSkuid());
            }
            new AlertDialogUtil(this).show();

            ConnectNet.postNewForObject(Consts.IsCanAnswer, params, IsCanAnswerBean.class, new ConnectInterface<IsCanAnswerBean>() {
                @Override
                public void onSuccess(NetEntity mNEntity, IsCanAnswerBean isCanAnswerBean) {
                    if (mNEntity.getCode().equals("200")) {
                        new AlertDialogUtil(ShangpinDetailActivity2.this).hide();
                        state = isCanAnswerBean.getState();
                        if (state.equals("0")) {
                            if (combBean == null) {
                                price.setText("¥" + isCanAnswerBean.getNewprice());
                                mOnUpdatePriceListener.onUpdatePrice(isCanAnswerBean.getNewprice());
                            } else {
                                combBean.setPrice(isCanAnswerBean.getNewprice());
                                price.setText("¥" + combBean.getPrice());
                                mOnUpdatePriceListener.onUpdatePrice(combBean.getPrice());
                            }
                        } else {
                            initRandomTopic();
                        }
                        popWin_answer.dismiss();
                        isAnswer = false;
                        initpopo();
                        popaddcar.setVisibility(View.VISIBLE);
                        buy.setVisibility(View.VISIBLE);
                        buy.setText("立即购买");
                    }
                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<IsCanAnswerBean> mListEntity) {
                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        }
    }

    /**
     * 初始化答题数据
     */
    private void initRandomTopic() {
        // Fetches a paper for the current combination. Each question gets a new option list: one
        // unchecked, unmarked item per option with its index as id. The local num inside the loop
        // only holds the parsed right answer and does not touch the question index field. A popup
        // opens only when answerstate is 2.
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", ToolApplication.getLoginUser().getId());
            params.put("gid", getIntent().getStringExtra("goodsId"));
            if (combBean == null) {
                params.put("skuid", "0");
            } else {
                params.put("skuid", combBean.getSkuid());
            }

            ConnectNet.postNewForArray(Consts.RandomTopic, params, RandomTopicBean.class, new ConnectInterface<RandomTopicBean>() {
                @Override
                public void onSuccess(NetEntity mNEntity, RandomTopicBean randomTopicBean) {

                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<RandomTopicBean> mListEntity) {
                    if (mNEntity.getCode().equals("200")) {

                        topicBeanList = mListEntity;
                        Log.e("topicBeanList",topicBeanList.size() + "");
                        for (RandomTopicBean topicBean : topicBeanList) {
                            List<RandomTopicItemBean> itemBeen = new ArrayList<RandomTopicItemBean>();
                            List<String> option = topicBean.getOption();
                            int num = Integer.parseInt(topicBean.getRightAnswer());
                            for (int i = 0; i < option.size(); i++) {
                                if (i == num){
                                    itemBeen.add(new RandomTopicItemBean(false, option.get(i), i,false));
                                }else {
                                    itemBeen.add(new RandomTopicItemBean(false, option.get(i), i,false));

                                }
                            }
                            topicBean.setItemBean(itemBeen);
                        }

                        if (answerstate == 2) {
                            if (state.equals("0")) {
                                initpopo();
                            } else {
                                showAnswerPopWin();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        }
    }


    /**
     * 获取另外一个答题
     */
    private void AnewRandomTopic() {
        // Fetches a replacement paper for 重新答题, rebuilds its option items the same way
        // initRandomTopic does, and shows its first question.
        if (ToolApplication.checkUserLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", ToolApplication.getLoginUser().getId());
            params.put("gid", getIntent().getStringExtra("goodsId"));
            if (combBean == null) {
                params.put("skuid", "0");
            } else {
                params.put("skuid", combBean.getSkuid());
            }
            new AlertDialogUtil(this).show();

            ConnectNet.postNewForArray(Consts.RandomTopic, params, RandomTopicBean.class, new ConnectInterface<RandomTopicBean>() {
                @Override
                public void onSuccess(NetEntity mNEntity, RandomTopicBean randomTopicBean) {

                }

                @Override
                public void onSuccess(NetListEntity mNEntity, List<RandomTopicBean> mListEntity) {
                    if (mNEntity.getCode().equals("200")) {
                        new AlertDialogUtil(ShangpinDetailActivity2.this).hide();


                        topicBeanList = mListEntity;
                        for (RandomTopicBean topicBean : topicBeanList) {
                            List<RandomTopicItemBean> itemBeen = new ArrayList<RandomTopicItemBean>();
                            List<String> option = topicBean.getOption();
                            int num = Integer.parseInt(topicBean.getRightAnswer());
                            for (int i = 0; i < option.size(); i++) {
                                if (i == num){
                                    itemBeen.add(new RandomTopicItemBean(false, option.get(i), i,false));
                                }else {
                                    itemBeen.add(new RandomTopicItemBean(false, option.get(i), i,false));
                                }
                            }
                            topicBean.setItemBean(itemBeen);
                        }

                        num = 0;
                        setAnswerAdapter();
                    }

                }

                @Override
                public void onFailure(HttpException error, String info) {
                }
            });
        }
    }

    /**
     * Hands in listtojson as a Gson JSON array of id and answer pairs. This path needs a logged-in
     * user, since getLoginUser is read without a check. An empty errornums shows the all-correct
     * result and refreshes state; otherwise the missed questions are named and the button offers a
     * new attempt.
     */
    private void initSubPaper() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", ToolApplication.getLoginUser().getId());
        params.put("gid", getIntent().getStringExtra("goodsId"));
        if (combBean == null) {
            params.put("skuid", "0");
        } else {
            params.put("skuid", combBean.getSkuid());
        }
        params.put("answerList", new Gson().toJson(listtojson));
        ConnectNet.postNewForObject(Consts.SubPaper, params, SubPaperBean.class, new ConnectInterface<SubPaperBean>() {
            @Override
            public void onSuccess(NetEntity mNEntity, SubPaperBean subPaperBean) {
                if (mNEntity.getCode().equals("200")) {
                    visible_commit.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    String errornums = subPaperBean.getErrornums();
                    if ("".equals(errornums)) {
                        isCorrect = true;
                        tv_commited_content.setText("恭喜您全部答对");
                        tv_commited_go.setText("去购物");
                        IsCanAnswer();
                    } else {
                        isCorrect = false;
                        tv_commited_content.setText("您"+errornums+"没有答对");
                        tv_commited_go.setText("重新答题");
                    }
                }
            }

            @Override
            public void onSuccess(NetListEntity mNEntity, List<SubPaperBean> mListEntity) {
            }

            @Override
            public void onFailure(HttpException error, String info) {
            }
        });

    }

    /**
     * Closes the spec popup first so only one dimmed popup shows. It then clears earlier picks and
     * answers and starts at question 0. Requires topicBeanList to be loaded.
     */
    private void showAnswerPopWin() {
        if (popWin != null) {
            if (popWin.isShowing()) {
                popWin.dismiss();
            }
        }
        //清除所有题目的选中状态
        for (RandomTopicBean topicBean : topicBeanList) {
            for (RandomTopicItemBean itemBean : topicBean.getItemBean()) {
                itemBean.setIscheck(false);
            }
        }
        num = 0;
        answernum = 0;
        tv_num.setText(String.valueOf(answernum));
        listtojson = new ArrayList<>();
        setAnswerAdapter();
        initpopoAnswer();
    }
}
