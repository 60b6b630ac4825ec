/*
 * Shows the user's paged 晋级记录 list in an XListView with pull-to-refresh and load-more. onCreate
 * connects the adapter to the shared list and fetches page 1. onRefresh resets page to 1 and
 * clears the list, and onLoadMore raises page by one; both then call initData. initData posts
 * userid and page to Consts.JIN_JI_LIST and appends the returned rows.
 */
package com.dordanor.fenxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;
import com.dordanor.dhsinglestore.R;
import com.dordanor.fenxiao.adapter.JinJiAdapter;
import com.dordanor.fenxiao.bean.AwardBean;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.dordanor.fenxiao.utils.Consts;
import com.dordanor.fenxiao.utils.HttpUtilsApi;
import com.dordanor.fenxiao.utils.Utils;
import com.dordanor.fenxiao.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  晋级记录页
 */
@InjectLayer(R.layout.activity_jinji)
public class JinJiActivity extends Activity implements XListView.IXListViewListener {
    private Context c = this;
    @InjectView
    private TextView tv_title;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method="onClick")})
    private LinearLayout iv_back;
    @InjectView
    private XListView lv;
    private JinJiAdapter adapter;
    /**
     * Backs the adapter: initData appends to it and onRefresh clears it. The adapter is notified
     * when a success reply arrives.
     */
    private List<AwardBean> list = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1. For example, after a refresh it is 1, and two
     * load-more gestures then request page 3.
     */
    private int page = 1;

    @InjectInit
    protected void onCreate() {
        tv_title.setText(" 晋级记录");
        adapter = new JinJiAdapter(this,list);
        lv.setAdapter(adapter);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(this);
        initData();
    }

    /**
     * Sends one request for the current page and appends its rows. It never clears the list, so
     * callers reset the list first when starting over.
     */
    private void initData() {
        HttpUtilsApi httpUtilsApi = new HttpUtilsApi();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ConstantValues.UserId);
        map.put("page",page+"");
        httpUtilsApi.sendUrl(c, Consts.JIN_JI_LIST, "post", ConnectNet.getParams(map), true, new HttpUtilsApi.URLSuccessListener() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("result").equals("success")){
                        String jsonArrayInfo = jsonObject.optString("info");
                        // The info field is read as a string and parsed by Gson into AwardBean
                        // items.
                        List<AwardBean> beanList = new Gson().fromJson(jsonArrayInfo, new TypeToken<List<AwardBean>>(){}.getType());
                        // An empty page keeps the existing rows and only shows 暂无数据; the adapter
                        // is still notified.
                        if (beanList.size()>0)
                        {
                            list.addAll(beanList);
                        }
                        else
                        {
                            Utils.toast(c,"暂无数据");
                        }
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        Utils.toast(c,jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is logged and reported with the general network message.
                    e.printStackTrace();
                    Utils.toast(c, "网络请求出错!");
                }
            }
            @Override
            public void OnFail(String json) {
                Utils.toast(c, "网络请求出错!");
            }
        });
        // These three calls come straight after sendUrl rather than inside its callbacks, so they
        // run whether the reply succeeds or fails.
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime(Utils.getCurrentHour());
    }

    private void onClick(View v){
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        // Clearing before the request stops page 1 from being appended after the old rows.
        list.clear();
        initData();
    }

    @Override
    public void onLoadMore() {
        page=page+1;
        initData();
    }
}
