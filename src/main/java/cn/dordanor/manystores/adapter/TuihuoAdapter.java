package cn.dordanor.manystores.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Order;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.module.SubmitLogisticsUI;

import java.util.List;

/**
 * 退换货单的行（item_order）；商家同意退货（state 1）后可填写退货物流
 */
public class TuihuoAdapter extends BaseAdapter {

    private static final String[] STATES = {"待审核", "待寄回", "已寄回", "已退款"};
    private Activity activity;
    private List<Order> list;

    public TuihuoAdapter(Activity activity, List<Order> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Order o = list.get(position);
        View v = OrderAdapter.row(activity, convertView, parent, o, STATES);
        ((TextView) v.findViewById(R.id.order_total)).setText(o.getReason() == null ? "" : "退款：¥" + o.getTotalPrice() + "  " + o.getReason());
        TextView right = (TextView) v.findViewById(R.id.btn_right);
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
