/*
 * Shows a searchable, pageable grid of goods and lets the user sort, filter and switch between one
 * and two columns. The search text, type id and brand id come from the Intent, and the sort
 * status, price range and filter string come from the toolbar and popups; initData sends all of
 * these in one POST. Results either replace or extend the adapter's data, depending on
 * refreshState, while currentPage tracks the next page to fetch. Each control that changes the
 * query resets currentPage to 1 and sets STATE_REFRESH before calling initData, so the list
 * restarts from page one. Filter sections are loaded separately by initFilterData and turned into
 * the otherSift string when the filter popup closes.
 */
package com.dordanor.dhsinglestore.module;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.activity.ShangpinDetailActivity2;
import cn.dordanor.manystores.utils.Constants;
import cn.dordanor.manystores.utils.MyGridView;

import com.alibaba.fastjson.JSON;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.ItemSearchGoodsOneAdapter;
import com.dordanor.dhsinglestore.adapter.ItemSearchGoodsTwoAdapter;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;
import com.dordanor.dhsinglestore.adapter.PopFirstAdapter;
import com.dordanor.dhsinglestore.entity.FilterBean;
import com.dordanor.dhsinglestore.entity.FilterEntity;
import com.dordanor.dhsinglestore.entity.GoodsListEntity;
import com.dordanor.dhsinglestore.entity.PopFirstEntity;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.NetEntity;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;
import com.dordanor.dhsinglestore.widget.DrawableCenterButton;
import com.dordanor.dhsinglestore.widget.FilterPopWindow;
import com.dordanor.dhsinglestore.widget.ListPopWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.utils.JUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 描述：搜索商品列表
 */

public class Search_GoodsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,AdapterView.OnItemClickListener{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    @BindView(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.radioButton1)
    DrawableCenterButton radioButton1;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;
    @BindView(R.id.radioButton3)
    ImageView radioButton3;
    @BindView(R.id.radioButton4)
    DrawableCenterButton radioButton4;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.view)
    View view;
    /**
     * Sort popup; it is built lazily on the first tap of radioButton1 and reused afterwards.
     */
    private PopupWindow popFirstWin;
    private ListView popFirstListView;
    private PopFirstAdapter<PopFirstEntity> popFirstAdapter;
    private View popFirstInflate;
    /**
     * Sort code sent as "status": "0" to "3" come from the sort popup rows and "4" from
     * radioButton2.
     */
    private String status = "0";//默认用0
    private Handler handler;
    /**
     * Runnable posted on handler to make radioButton1 clickable again after the sort popup closes.
     */
    private PopThread popThread;
    /**
     * True shows one column with ItemSearchGoodsOneAdapter, and false shows two columns with
     * ItemSearchGoodsTwoAdapter.
     */
    private boolean isSingle=true;
    /**
     * Replaced each time setGridViewParam runs, so never keep a reference to an old adapter.
     */
    private MyBaseAdapter adapter;
    private int refreshState = Constants.RefreshState.STATE_REFRESH;
    private String typeId, brandId, searchContent;
    /**
     * Page to request next; it is incremented only after a successful response.
     */
    private int currentPage = 1;
    private FilterPopWindow filterPopWindow;
    /**
     * Built by onDismiss as "sectionId:id,id|" per section, with a trailing "|" that initData
     * strips.
     */
    private String otherSift = "";
    private List<FilterEntity> popSecondData;
    /**
     * Static, so these prices are shared by every instance and outlive it until onDestroy blanks
     * them.
     */
    public static String lowPrice, heightPrice;

    @Override
    protected void onDestroy() {
        // Blanking the static prices here stops the next search screen from inheriting this price
        // filter.
        super.onDestroy();
        lowPrice="";
        heightPrice="";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        // The search text is URL-encoded as UTF-8 before it is stored, and initData then sends it
        // as is.
        try {
            String s = getIntent().getStringExtra("searchContent");
            typeId = getIntent().getStringExtra("typeId");//分类搜索用作id条件查询
            brandId = getIntent().getStringExtra("brandId");//品牌搜索用作id条件查询
            if(!TextUtils.isEmpty(s)){
                searchContent= URLEncoder.encode(s, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Read outside the try so the column mode is set even if encoding fails; the default is
        // one column.
        isSingle=getIntent().getBooleanExtra("isSingle",true);
        // Binding must follow setContentView, since it looks the views up in the window's decor
        // view, and must precede initEvent, which uses the bound fields.
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        handler = new Handler();
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(this);
        myGridView.setOnItemClickListener(this);
        // Creates the adapter before initData, whose success callback writes into it.
        setGridViewParam();
        popFirstInflate = LayoutInflater.from(this).inflate(R.layout.pop_listview, null);
        initFirstPopView(popFirstInflate);
        // The filter popup must exist before initFilterData, because both of its callbacks call
        // setData on it.
        filterPopWindow = new FilterPopWindow(this);
        filterPopWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Search_GoodsActivity.this.onDismiss();
            }
        });
        initData();
        initFilterData();
    }

    /**
     * Fills the sort popup with four fixed rows whose ids become "status". Picking a row clears
     * radioButton2's highlight, shows the row's name on radioButton1 and reloads from page 1.
     */
    private void initFirstPopView(View view) {
        List<PopFirstEntity> firstList = new ArrayList<>();
        firstList.add(new PopFirstEntity("0", "综合"));
        firstList.add(new PopFirstEntity("1", "信用"));
        firstList.add(new PopFirstEntity("2", "价格降序"));
        firstList.add(new PopFirstEntity("3", "价格升序"));
        setGaryOrBlue(radioButton1,false);
        popFirstListView = (ListView) view.findViewById(R.id.list);
        popFirstListView.setAdapter(popFirstAdapter=new PopFirstAdapter<>(this));
        popFirstAdapter.addendData(firstList,true);
        popFirstAdapter.updateAdapter();
        popFirstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                radioButton2.setTextColor(ContextCompat.getColor(Search_GoodsActivity.this, R.color.gary_black));
                status=popFirstAdapter.getItem(i).getCategoryId();
                popFirstAdapter.setSelectedPosition(i);
                // Dismissing also fires the dismiss listener set in initFirstpopo, which briefly
                // blocks radioButton1.
                popFirstWin.dismiss();
                radioButton1.setText(popFirstAdapter.getItem(i).getCategoryName());
                setGaryOrBlue(radioButton1,false);
                currentPage = 1;
                refreshState = Constants.RefreshState.STATE_REFRESH;
                initData();
            }
        });
    }
    /**
     * Creates the sort window once but reconfigures it and re-registers its dismiss listener on
     * every call, then shows it under the radio group.
     */
    public void initFirstpopo() {
        if (popFirstWin == null) {
            popFirstWin = new ListPopWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popFirstWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popFirstWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popFirstWin.setFocusable(false);
        popFirstWin.setAnimationStyle(R.style.PopupWindowAnimation);
        popFirstWin.setContentView(popFirstInflate);
        popFirstWin.setBackgroundDrawable(new BitmapDrawable());
        popFirstWin.setOutsideTouchable(true);
        popFirstWin.showAsDropDown(radioGroup);
        popThread = new PopThread();
        popFirstWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭后短暂禁止再次点击，0.5s后恢复
                radioButton1.setClickable(false);
                // Removing any pending run first keeps only one re-enable scheduled, so rapid
                // dismissals restart the 500 ms wait instead of stacking.
                handler.removeCallbacks(popThread);
                handler.postDelayed(popThread, 500);
                radioGroup.clearCheck();
            }
        });
    }

    private class PopThread implements Runnable {

        @Override
        public void run() {
            radioButton1.setClickable(true);
        }
    }
    /**
     * Builds the search query from the current state and posts it. Empty ids, search text and
     * filters are left out rather than sent blank.
     */
    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page",currentPage+"");
        if (!TextUtils.isEmpty(typeId)) {
            map.put("typeId", typeId);
        }
        if (!TextUtils.isEmpty(brandId)) {
            map.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            map.put("searchContent", searchContent);
        }
        if (!TextUtils.isEmpty(heightPrice)) {
            // With only a high price of 100, priceSift becomes "0,100"; with 20 and 100 it becomes
            // "20,100"; with only a low price it is just the low value.
            map.put("priceSift", TextUtils.isEmpty(lowPrice)?"0,"+heightPrice:lowPrice+","+heightPrice);
        } else if (!TextUtils.isEmpty(lowPrice)) {
            map.put("priceSift", lowPrice);
        }
        map.put("status",status);
        if(!TextUtils.isEmpty(otherSift)){
            // Drops the trailing "|"; for example "1:3,5|2:7|" is sent as "1:3,5|2:7".
            map.put("otherSift", otherSift.substring(0,otherSift.length()-1));
        }
        XUtil.Post(Urls.SEARCH_GOODS_GOODSLIST, map, new MyCallBack<NetEntity<List<GoodsListEntity>>>() {
            @Override
            public void onSuccess(NetEntity<List<GoodsListEntity>> result) {
                super.onSuccess(result);
                // The callback may arrive after the bound views have been cleared, so it stops
                // when the view field is null.
                if (pullToRefreshScrollView == null) {
                    return;
                }
                if (result.getResult().equals("success")) {
                    // A refresh replaces the adapter's data (true), and load-more appends (false).
                    if (refreshState== Constants.RefreshState.STATE_REFRESH){
                        adapter.addendData(result.getInfo(), true);
                    }else{
                        adapter.addendData(result.getInfo(), false);
                    }
                    adapter.updateAdapter();
                    // Advances only on success, so a failed load-more retries the same page next
                    // time.
                    currentPage++;
                }
                // Called whether or not the result is "success", so the pull indicator always
                // stops.
                pullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if (pullToRefreshScrollView == null) {
                    return;
                }
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
    }
    /**
     * Fetches the filter sections for the same type, brand and search text, without page or sort.
     * On success it keeps the list in popSecondData and hands it to the filter popup.
     */
    private void initFilterData(){
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(typeId)) {
            map.put("typeId", typeId);
        }
        if (!TextUtils.isEmpty(brandId)) {
            map.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            map.put("searchContent", searchContent);
        }
        XUtil.Post(Urls.SEARCH_GOODS_FILTER, map, new MyCallBack<NetEntity<List<FilterEntity>>>() {
            @Override
            public void onSuccess(NetEntity<List<FilterEntity>> listBeanEntity) {
                super.onSuccess(listBeanEntity);
                if (listBeanEntity.getResult().equals("success")) {
                    popSecondData=listBeanEntity.getInfo();
                    filterPopWindow.setData(popSecondData);
                }
            }
            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                // On a network error it parses a fixed JSON list of two sections and gives that to
                // the popup instead.
                popSecondData= JSON.parseArray("[\n    {\n        \"sectionId\": \"1\",\n        \"sectionTitle\": \"分类\",\n        \"items\": [\n            {\n                \"itemId\": \"1\",\n                \"itemTitle\": \"1\"\n            },\n            {\n                \"itemId\": \"1\",\n                \"itemTitle\": \"2\"\n            },\n            {\n                \"itemId\": \"1\",\n                \"itemTitle\": \"3\"\n            },\n            {\n                \"itemId\": \"1\",\n                \"itemTitle\": \"4\"\n            }\n        ]\n    },\n    {\n        \"sectionId\": \"1\",\n        \"sectionTitle\": \"分类2\",\n        \"items\": [\n            {\n                \"itemId\": \"1\",\n                \"itemTitle\": \"21\"\n            },\n            {\n                \"itemId\": \"1\",\n                \"itemTitle\": \"22\"\n            },\n            {\n                \"itemId\": \"1\",\n                \"itemTitle\": \"23\"\n            },\n            {\n                \"itemId\": \"1\",\n                \"itemTitle\": \"24\"\n            }\n        ]\n    }\n]",FilterEntity.class);
                filterPopWindow.setData(popSecondData);
            }
        });
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        initData();
    }

    /**
     * Keeps currentPage, which already points past the last loaded page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        initData();
    }

    /**
     * Handles taps on the search box and the four toolbar controls. Every view listed here is
     * wired to this method by Search_GoodsActivity_ViewBinding.
     */
    @OnClick({R.id.editText, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3,R.id.radioButton4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editText:
                Intent intent=new Intent();
                intent.setClass(Search_GoodsActivity.this,SearchActivity.class);
                startActivity(intent);
                // Finishes this screen so that SearchActivity replaces it.
                finish();
                break;
            case R.id.radioButton1://综合
                initFirstpopo();
                break;
            case R.id.radioButton2:
                setGaryOrBlue(radioButton1,true);
                radioButton1.setText("综合");
                radioButton2.setTextColor(ContextCompat.getColor(this, R.color.orange));
                // Passing -1 clears the highlighted row, so none of the sort options shows as
                // selected.
                popFirstAdapter.setSelectedPosition(-1);
                popFirstAdapter.updateAdapter();
                status="4";
                currentPage = 1;
                refreshState = Constants.RefreshState.STATE_REFRESH;
                initData();
                break;
            case R.id.radioButton3:
                radioGroup.clearCheck();
                isSingle=!isSingle;
                if(isSingle){
                    radioButton3.setImageResource(R.mipmap.doublecolumn);
                }else{
                    radioButton3.setImageResource(R.mipmap.singlecolumn);
                }
                // The data is taken before setGridViewParam swaps in a new adapter and is then put
                // into that adapter, so the results survive the layout change.
                List adapterData = adapter.getAdapterData();
                setGridViewParam();
                adapter.addendData(adapterData, true);
                adapter.updateAdapter();
                break;
            case R.id.radioButton4:
                filterPopWindow.showPopupWindow();
                // Fetches again only when nothing has loaded yet, for example if an earlier
                // request returned no success.
                if(popSecondData==null||popSecondData.size()==0){
                    initFilterData();
                }
                break;
        }
    }
    /**
     * Runs when the filter popup closes and rebuilds otherSift from the checked items in every
     * section. Sections with no checked item are skipped. The filter button turns orange if any
     * filter or price is set, and the list then reloads from page 1.
     */
    public void onDismiss() {//弹窗销毁时调用
        otherSift="";
        if(popSecondData!=null&&popSecondData.size()>0){
            for(FilterEntity one:popSecondData){
                String s=one.getSectionId()+":f";
                String xx="";
                for(FilterBean xing:one.getItems()){
                    if(xing.getCheck()){
                        xx+=xing.getItemId()+",";
                    }
                }
                if(!TextUtils.isEmpty(xx)){
                    // Puts the comma-joined ids in place of the marker; for section "1" with items
                    // "3" and "5" checked, s becomes "1:3,5".
                    s=s.replace("f", xx.substring(0,xx.length()-1));
                    otherSift+=s+"|";
                }
            }
        }
        if (TextUtils.isEmpty(otherSift)&&TextUtils.isEmpty(lowPrice)&&TextUtils.isEmpty(heightPrice)){
            Drawable right = ContextCompat.getDrawable(this, R.mipmap.filter_gary);
            radioButton4.setCompoundDrawablesWithIntrinsicBounds(null,null, right, null);
            radioButton4.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        }else{
            Drawable right = ContextCompat.getDrawable(this, R.mipmap.filter_orange);
            radioButton4.setCompoundDrawablesWithIntrinsicBounds(null,null, right, null);
            radioButton4.setTextColor(ContextCompat.getColor(this, R.color.orange));
        }
        radioGroup.clearCheck();
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        initData();
    }

    /**
     * Sets the column count and spacing for the current mode and always installs a new, empty
     * adapter.
     */
    private void setGridViewParam(){
        if(isSingle){
            myGridView.setNumColumns(1);
            myGridView.setHorizontalSpacing(JUtils.dip2px(5));
            myGridView.setVerticalSpacing(JUtils.dip2px(0));
            myGridView.setAdapter(adapter=new ItemSearchGoodsOneAdapter(this));
        }else{
            myGridView.setNumColumns(2);
            myGridView.setHorizontalSpacing(JUtils.dip2px(5));
            myGridView.setVerticalSpacing(JUtils.dip2px(5));
            myGridView.setAdapter(adapter=new ItemSearchGoodsTwoAdapter(Search_GoodsActivity.this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(Search_GoodsActivity.this, ShangpinDetailActivity2.class);
        // Assumes every adapter item is a GoodsListEntity; its goodsId is passed on to the detail
        // screen.
        intent.putExtra("goodsId",((GoodsListEntity)adapter.getItem(position)).getGoodsId());
        startActivity(intent);
    }
    /**
     * With true it sets a gray arrow and gray text; with false it sets a blue-arrow selector and
     * orange text, which marks the control as active.
     */
    private void setGaryOrBlue(RadioButton radioButton,boolean isGary){
        if (isGary){
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(this, R.drawable.selector_gary_sanjiao), null);
            radioButton.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        }else{
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(this, R.drawable.selector_blue_sanjiao), null);
            radioButton.setTextColor(ContextCompat.getColor(this, R.color.orange));
        }
    }

}
