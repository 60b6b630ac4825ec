package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dordanor.manystores.entity.YouhuiQuan;

import com.dordanor.dhsinglestore.R;

import java.util.List;

/**
 * 我的优惠券、红包：金额、使用条件、店铺、有效期
 */
public class YouhuiQuanAdapter extends BaseAdapter {

    private final Context context;
    private final List<YouhuiQuan> list;

    public YouhuiQuanAdapter(Context context, List<YouhuiQuan> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_youhuiquan2, parent, false);
        YouhuiQuan q = list.get(position);
        ((TextView) view.findViewById(R.id.quan_money)).setText("¥" + q.getMoney());
        ((TextView) view.findViewById(R.id.quan_full)).setText("满" + q.getFullMoney() + "元可用");
        ((TextView) view.findViewById(R.id.quan_time)).setText(q.getStartTime() + "至" + q.getEndTime());
        ((TextView) view.findViewById(R.id.quan_get)).setText(q.getShopInfo().getShopName());
        return view;
    }
}
