/*
 * Shows the user's return and exchange requests in a pull-to-refresh list, loading page 1 on
 * create and again whenever a broadcast with action "fsafsd" arrives. Paging works as in
 * OrderActivity: page 1 replaces the list, later pages append, and page moves on only when a page
 * had items. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package cn.dordanor.manystores.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.adapter.TuihuoAdapter;
import cn.dordanor.manystores.entity.Order;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.netutils.ShopPost;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退换货列表；填写退货物流成功（SubmitLogisticsUI 发出广播 "fsafsd"）后刷新
 */
public class TuihuanHuoActivity extends BaseActivity implements AbOnListViewListener {

    /**
     * The adapter reads this same list; load mutates it in place and notifies the adapter.
     */
    private final List<Order> returns = new ArrayList<>();
    private TuihuoAdapter adapter;
    private AbPullListView list;
    private int page = 1;
    /**
     * Held in a field so the same instance is passed to registerReceiver and unregisterReceiver.
     */
    private final BroadcastReceiver logisticsSent = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuihuanhuo);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (AbPullListView) findViewById(R.id.list);
        adapter = new TuihuoAdapter(this, returns);
        list.setAdapter(adapter);
        list.setAbOnListViewListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen is opened with no extras.
                startActivity(new Intent(TuihuanHuoActivity.this, TuiHuanHuoDetailActivity.class));
            }
        });
        // Registered for the activity's whole lifetime rather than only while visible, so a
        // refresh can also run while the screen is in the background.
        registerReceiver(logisticsSent, new IntentFilter("fsafsd"));
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate; a receiver left registered keeps the activity
        // reachable after it is destroyed.
        unregisterReceiver(logisticsSent);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(page + 1);
    }

    private void load(final int p) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUserId());
        map.put("page", String.valueOf(p));
        ShopPost.send(this, Consts.Tuikuanlist_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                List<Order> got = new Gson().fromJson(info, new TypeToken<List<Order>>() {
                }.getType());
                if (p == 1) {
                    returns.clear();
                }
                returns.addAll(got);
                // Example: page is 1, load(2) returns two rows, page becomes 2; load(3) returns []
                // and page stays 2.
                page = p == 1 || !got.isEmpty() ? p : page;
                adapter.notifyDataSetChanged();
                findViewById(R.id.empty).setVisibility(returns.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void done() {
                // Both indicators are stopped because this callback does not know which gesture
                // started the load.
                list.stopRefresh();
                list.stopLoadMore();
            }
        });
    }
}
