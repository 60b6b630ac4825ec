/*
 * Loads one order, chosen by the "orderId" extra, for the logged-in user and fills the detail
 * screen from the parsed Order. The request starts in onCreate and show runs only from the success
 * callback; text is the helper that writes each string into a TextView by id.
 */
package cn.dordanor.manystores.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.adapter.OrderAdapter;
import cn.dordanor.manystores.adapter.PaydetailorderAdapter;
import cn.dordanor.manystores.entity.Addresses;
import cn.dordanor.manystores.entity.Order;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.GsonUtils;
import cn.dordanor.manystores.utils.LinearLayoutForListView;
import cn.dordanor.manystores.utils.netutils.ShopPost;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情（extra "orderId"）：状态、收货地址、商品与金额
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUserId());
        map.put("orderId", getIntent().getStringExtra("orderId"));
        ShopPost.send(this, Consts.OrderDetail_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                show(GsonUtils.JsonToBean(info, Order.class));
            }
        });
    }

    private void show(Order o) {
        Addresses a = o.getAddress();
        // The state string is parsed as an integer and used directly as an index into
        // OrderAdapter.STATES, so it must be a decimal number within that array's range.
        text(R.id.statue, OrderAdapter.STATES[Integer.parseInt(o.getState())]);
        text(R.id.name, a.getName());
        text(R.id.phone, a.getPhone());
        // Province, city and street are joined with no separator.
        text(R.id.address, a.getProvince() + a.getCity() + a.getAddress());
        text(R.id.goods_money, "¥" + o.getGoodsPrice());
        text(R.id.transport_money, "¥" + o.getTransportPrice());
        // Amounts are concatenated as the server sends them, with no number formatting; the
        // discount gets a leading minus sign.
        text(R.id.coupon_money, "-¥" + o.getPreferentialMoney());
        text(R.id.summoney, "¥" + o.getTotalPrice());
        text(R.id.dingdannum_value, o.getOrderNumber());
        text(R.id.receiver_time, o.getAddTime());
        // An unpaid order has no pay time; null is shown as an empty string instead of the text
        // "null".
        text(R.id.fukuan_time, o.getPayTime() == null ? "" : o.getPayTime());
        ((LinearLayoutForListView) findViewById(R.id.receiver_listview))
                .setAdapter(new PaydetailorderAdapter(this, new ArrayList<>(o.getGoodsInfo())));
    }

    /**
     * Every id passed here must name a TextView in activity_order_detail, or the cast fails.
     */
    private void text(int id, String s) {
        ((TextView) findViewById(id)).setText(s);
    }
}
