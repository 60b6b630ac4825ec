/*
 * Shows one page of the logged-in user's entries from a list endpoint in a two-line ListView, with
 * an empty-state text when the page has no rows. onCreate reads the screen title and the endpoint
 * through the title and url hooks, posts the request, and fills the list in the list callback.
 */
package com.dordanor.dhsinglestore.module;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.url.Urls;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的咨询：问过的商品、问题与回复（MyCommentsActivity 同样列出我的评价）
 */
public class MyAskQuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(title());
        final TextView empty = (TextView) findViewById(R.id.list_empty);
        final ListView list = (ListView) findViewById(R.id.list);
        Map<String, String> params = new HashMap<>();
        // The request is tied to the login user id from ToolApplication and asks for page 1 only;
        // no later pages are fetched.
        params.put("userId", ToolApplication.getLoginUserId());
        params.put("page", "1");
        // url() and title() are called inside onCreate, so a subclass override runs before any of
        // the subclass's own onCreate code and must not rely on it.
        ConnectNet.postForArray(url(), params, JSONObject.class, new ConnectInterface<JSONObject>() {
            @Override
            public void onSuccess(NetEntity e, JSONObject o) {
            }

            @Override
            public void onSuccess(NetListEntity e, List<JSONObject> rows) {
                // Any result other than "success" shows the server message and leaves the list and
                // empty view as the layout set them.
                if (!"success".equals(e.getResult())) {
                    ToastUtil.show(MyAskQuestionActivity.this, e.getMessage());
                    return;
                }
                // SimpleAdapter accepts these rows because fastjson's JSONObject is a Map. Each
                // row's "title" fills text1 and "text" fills text2, and a missing key leaves that
                // line blank.
                list.setAdapter(new SimpleAdapter(MyAskQuestionActivity.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
                empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows the generic http string resource, and no adapter is set.
                ToastUtil.show(MyAskQuestionActivity.this, R.string.http);
            }
        });
    }

    /** 页面标题 */
    String title() {
        return "我的咨询";
    }

    /** 列表接口：每行答 title 与 text */
    String url() {
        return Urls.MY_ASK_LIST;
    }
}
