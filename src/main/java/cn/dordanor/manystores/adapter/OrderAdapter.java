/*
 * Renders the user's orders on the item_order layout. The static row helper fills the parts common
 * to order lists: the number, the state text looked up by the numeric state, and one goods line
 * per item via PaydetailorderAdapter.bind. TuihuoAdapter reuses row with its own state table.
 * getView adds the total and two buttons whose labels depend on the state, and a tap passes the
 * order and the label to OrderActivity.onAction.
 */
package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordanor.manystores.activity.OrderActivity;
import cn.dordanor.manystores.entity.Order;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 我的订单的行（item_order）：待付款可取消、付款，待收货可确认收货，待评价可评价
 */
public class OrderAdapter extends MyBaseAdapter<Order> {

    /**
     * Indexed by the order's state string parsed as an int, so state "2" reads 待收货; only states 0
     * to 5 have an entry.
     */
    public static final String[] STATES = {"待付款", "待发货", "待收货", "待评价", "已完成", "已取消"};
    private OrderActivity activity;

    public OrderAdapter(OrderActivity activity, List<Order> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Order o = getItem(position);
        View v = row(activity, convertView, parent, o, STATES);
        ((TextView) v.findViewById(R.id.order_total)).setText("共" + o.getGoodsInfo().size() + "种商品  实付：¥" + o.getTotalPrice());
        // Only unpaid orders (state "0") get a left button, to cancel.
        button(v, R.id.btn_left, "0".equals(o.getState()) ? "取消订单" : null, o);
        // Indexed like STATES: state 0 pays, 2 confirms receipt and 3 leads to a review, while
        // null hides the button for the other states.
        String[] right = {"去付款", null, "确认收货", "去评价", null, null};
        button(v, R.id.btn_right, right[Integer.parseInt(o.getState())], o);
        return v;
    }

    private void button(View row, int id, final String text, final Order o) {
        TextView b = (TextView) row.findViewById(id);
        // A null label makes the button GONE, so it takes no space in the row.
        b.setVisibility(text == null ? View.GONE : View.VISIBLE);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label itself is what tells the activity which action was tapped.
                activity.onAction(o, text);
            }
        });
    }

    /** An item_order row with the order number, the state text and the goods. */
    static View row(Context context, View convertView, ViewGroup parent, Order o, String[] states) {
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        ((TextView) v.findViewById(R.id.order_number)).setText(o.getOrderNumber() == null ? "" : "订单号：" + o.getOrderNumber());
        ((TextView) v.findViewById(R.id.order_state)).setText(o.getState() == null ? "" : states[Integer.parseInt(o.getState())]);
        LinearLayout goods = (LinearLayout) v.findViewById(R.id.goods);
        // Clearing first matters because convertView may be a reused row still holding the
        // previous order's goods lines.
        goods.removeAllViews();
        if (o.getGoodsInfo() != null) {
            for (Order.GoodsInfoBean g : o.getGoodsInfo()) {
                View line = LayoutInflater.from(context).inflate(R.layout.item_order_goods, goods, false);
                PaydetailorderAdapter.bind(line, g.getGoodsPhoto(), g.getGoodsName(), g.getGoodsType(), g.getGoodsPrice(), g.getGoodsCount());
                goods.addView(line);
            }
        }
        return v;
    }
}
