/*
 * Binds each coupon or red packet to one row, turning amount, spend threshold, validity range and
 * issuing shop into display text for the row's four text views.
 */
package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.entity.YouhuiQuan;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 我的优惠券、红包：金额、使用条件、店铺、有效期
 */
public class YouhuiQuanAdapter extends MyBaseAdapter<YouhuiQuan> {

    public YouhuiQuanAdapter(Context context, List<YouhuiQuan> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // Reports zero rows while getAdapterData() is null, and only otherwise uses the base
        // count.
        return getAdapterData() == null ? 0 : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; new rows are inflated against parent without
        // being attached, and the ListView attaches them itself.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_youhuiquan2, parent, false);
        // Values are joined as-is, e.g. money "5" and fullMoney "50" show as ¥5 and 满50元可用;
        // getShopInfo() must be non-null for every item, because its shop name is read without a
        // check.
        YouhuiQuan q = getItem(position);
        ((TextView) view.findViewById(R.id.quan_money)).setText("¥" + q.getMoney());
        ((TextView) view.findViewById(R.id.quan_full)).setText("满" + q.getFullMoney() + "元可用");
        ((TextView) view.findViewById(R.id.quan_time)).setText(q.getStartTime() + "至" + q.getEndTime());
        ((TextView) view.findViewById(R.id.quan_get)).setText(q.getShopInfo().getShopName());
        return view;
    }
}
