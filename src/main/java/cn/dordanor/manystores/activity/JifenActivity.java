/*
 * Shows the user's available points in a header and lists the point records below it. It sends two
 * independent requests from onCreate, so they run once per screen creation and are not refreshed
 * on resume. A failed points request shows a toast. A failed or unsuccessful record request leaves
 * the list untouched and says nothing.
 */
package cn.dordanor.manystores.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分与积分记录
 */
public class JifenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.title)).setText("我的积分");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Made final so the callbacks below can use these views.
        final TextView header = (TextView) findViewById(R.id.list_header);
        final TextView empty = (TextView) findViewById(R.id.list_empty);
        final ListView list = (ListView) findViewById(R.id.list);
        Map<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        ConnectNet.postForObject(Consts.MyJinfen_url, params, JSONObject.class, new ConnectInterface<JSONObject>() {
            @Override
            public void onSuccess(NetEntity e, JSONObject info) {
                if ("success".equals(e.getResult())) {
                    // The header is made visible only when the points come back successfully.
                    header.setVisibility(View.VISIBLE);
                    header.setText("可用积分：" + info.getString("score"));
                } else {
                    ToastUtil.show(JifenActivity.this, e.getMessage());
                }
            }

            @Override
            public void onSuccess(NetListEntity e, List<JSONObject> list) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(JifenActivity.this, R.string.http);
            }
        });
        // The record request reuses the same map with userId and adds page "1"; only the first
        // page is loaded.
        params.put("page", "1");
        ConnectNet.postForArray(Consts.MyJinfenRecord_url, params, JSONObject.class, new ConnectInterface<JSONObject>() {
            @Override
            public void onSuccess(NetEntity e, JSONObject o) {
            }

            @Override
            public void onSuccess(NetListEntity e, List<JSONObject> records) {
                if (!"success".equals(e.getResult())) {
                    // An unsuccessful reply leaves the list and empty label as they were, with no
                    // message.
                    return;
                }
                for (JSONObject r : records) {
                    // Builds the second line from the score and the time, separated by four
                    // spaces.
                    r.put("line", r.getString("score") + "    " + r.getString("time"));
                }
                // Each record's content goes on the first line and the derived score/time line on
                // the second.
                list.setAdapter(new SimpleAdapter(JifenActivity.this, records, android.R.layout.simple_list_item_2,
                        new String[]{"content", "line"}, new int[]{android.R.id.text1, android.R.id.text2}));
                empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }

            // Network failures for the record list are silent, unlike the points request.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}
