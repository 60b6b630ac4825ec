/*
 * Shows the logged-in user's orders in a pull-to-refresh list filtered by a status tab, and lets
 * row buttons pay, review, cancel or confirm receipt. The tab index comes from the "come" extra at
 * start or from the radio group later, and becomes the state sent to the server: tab 0 sends an
 * empty state and tab n sends n-1. Every load goes through load(p), where page 1 replaces the list
 * and later pages append to it. onResume reloads page 1 so changes made on other screens show on
 * return, and cancel or confirm post a new state and then reload page 1 too.
 */
package cn.dordanor.manystores.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.adapter.OrderAdapter;
import cn.dordanor.manystores.entity.Order;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ShopPost;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单：extra "come" 选页签（all 全部、daifukuan 待付款、daifahuo 待发货、daishouhuo 待收货、daipingjia 待评价）
 */
public class OrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AbOnListViewListener {

    /**
     * COME and TABS are parallel by index: the string at index i in COME selects the radio button
     * at index i in TABS, so both must keep the same order and length.
     */
    private static final List<String> COME = Arrays.asList("all", "daifukuan", "daifahuo", "daishouhuo", "daipingjia");
    private static final int[] TABS = {R.id.tab_all, R.id.tab_daifukuan, R.id.tab_daifahuo, R.id.tab_daishouhuo, R.id.tab_daipingjia};
    /**
     * The adapter reads this same list; load mutates it in place and then notifies the adapter
     * rather than handing over a new list.
     */
    private final List<Order> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private AbPullListView list;
    /**
     * Status filter for the selected tab, "" for all or the tab index minus one; load captures it
     * to recognise replies for a tab that is no longer selected.
     */
    private String state;
    /**
     * Last page loaded; onLoadMore asks for page + 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (AbPullListView) findViewById(R.id.list);
        adapter = new OrderAdapter(this, orders);
        list.setAdapter(adapter);
        list.setAbOnListViewListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Order o = (Order) parent.getItemAtPosition(position);
                startActivity(new Intent(OrderActivity.this, OrderDetailActivity.class).putExtra("orderId", o.getOrderId()));
            }
        });
        // A missing or unknown extra gives indexOf -1, which Math.max turns into tab 0 (all).
        // Example: "daifahuo" is index 2, so state becomes "1".
        int tab = Math.max(0, COME.indexOf(getIntent().getStringExtra("come")));
        state = tab == 0 ? "" : String.valueOf(tab - 1);
        RadioGroup group = (RadioGroup) findViewById(R.id.group);
        // The tab is checked before the listener is set, so this initial check does not call
        // onCheckedChanged; the first load comes from onResume.
        group.check(TABS[tab]);
        group.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // If checkedId matches no entry in TABS, tab stays 0 and the all filter is used.
        int tab = 0;
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == checkedId) {
                tab = i;
            }
        }
        state = tab == 0 ? "" : String.valueOf(tab - 1);
        onRefresh();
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
        map.put("state", state);
        map.put("page", String.valueOf(p));
        // Snapshot of the filter at request time, compared with the current filter when the reply
        // arrives.
        final String asked = state;
        ShopPost.send(this, Consts.OrderList_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                // A reply for a tab that is no longer selected is dropped, so switching tabs
                // quickly does not mix orders from two filters.
                if (!asked.equals(state)) {
                    return;
                }
                List<Order> got = new Gson().fromJson(info, new TypeToken<List<Order>>() {
                }.getType());
                if (p == 1) {
                    orders.clear();
                }
                orders.addAll(got);
                // page moves to p when page 1 was loaded or the new page had items; an empty page
                // keeps the old number. Example: page is 2, load(3) returns [], page stays 2 and
                // the next load-more asks for 3 again.
                page = p == 1 || !got.isEmpty() ? p : page;
                adapter.notifyDataSetChanged();
                findViewById(R.id.empty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void done() {
                // Both indicators are stopped because this callback does not know whether a
                // refresh or a load-more started the request.
                list.stopRefresh();
                list.stopLoadMore();
            }
        });
    }

    /** A row's button: 取消订单, 去付款, 确认收货 or 去评价. */
    public void onAction(final Order o, String action) {
        switch (action) {
            case "去付款":
                startActivity(new Intent(this, SelectPayActivity.class).putExtra("paymoney", o.getTotalPrice())
                        .putExtra("orderId", o.getOrderId()).putExtra("address", o.getAddress()));
                break;
            case "去评价":
                startActivity(new Intent(this, PublicPinglunActivity.class).putExtra("orderId", o.getOrderId()));
                break;
            default:
                // Any action other than the two above goes through this branch: 取消订单 maps to state
                // "5", every other label to "3" (confirm receipt).
                final String to = "取消订单".equals(action) ? "5" : "3";
                new AlertDialog.Builder(this).setMessage("5".equals(to) ? "确定取消订单吗？" : "确定已收到商品吗？")
                        .setNegativeButton("再想想", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button sends the change; 再想想 just dismisses
                                // the dialog.
                                edit(o, to);
                            }
                        }).show();
        }
    }

    /**
     * Posts the new state for one order, shows the server's message, and reloads page 1 so the
     * order leaves or moves within the current filter.
     */
    private void edit(Order o, String to) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUserId());
        map.put("orderId", o.getOrderId());
        map.put("state", to);
        ShopPost.send(this, Consts.EditOrder_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                ToastUtil.show(OrderActivity.this, message);
                onRefresh();
            }
        });
    }
}
