/*
 * Lists return orders on the shared item_order row by calling OrderAdapter.row with a four-state
 * table, and shows the refund amount and reason. Only the right button is used. It appears for
 * state "1" and opens SubmitLogisticsUI with the order's returnOrderId so the user can enter the
 * return shipment.
 */
package cn.dordanor.manystores.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Order;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;
import com.dordanor.dhsinglestore.module.SubmitLogisticsUI;

import java.util.List;

/**
 * 退换货单的行（item_order）；商家同意退货（state 1）后可填写退货物流
 */
public class TuihuoAdapter extends MyBaseAdapter<Order> {

    /**
     * States "0" to "3" index this table inside OrderAdapter.row.
     */
    private static final String[] STATES = {"待审核", "待寄回", "已寄回", "已退款"};
    private Activity activity;

    public TuihuoAdapter(Activity activity, List<Order> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Order o = getItem(position);
        View v = OrderAdapter.row(activity, convertView, parent, o, STATES);
        ((TextView) v.findViewById(R.id.order_total)).setText(o.getReason() == null ? "" : "退款：¥" + o.getTotalPrice() + "  " + o.getReason());
        TextView right = (TextView) v.findViewById(R.id.btn_right);
        // Return orders have no left-hand action, so that button is always hidden.
        v.findViewById(R.id.btn_left).setVisibility(View.GONE);
        right.setVisibility("1".equals(o.getState()) ? View.VISIBLE : View.GONE);
        right.setText("填写物流");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, SubmitLogisticsUI.class).putExtra("returnOrderId", o.getReturnOrderId()));
            }
        });
        return v;
    }
}
