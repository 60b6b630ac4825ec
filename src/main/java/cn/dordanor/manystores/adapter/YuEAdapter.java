/*
 * Shows one account row per balance or commission record, reusing recycled views and displaying
 * the remark, amount and time strings unchanged.
 */
package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.entity.YueBean;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 余额 / 抽佣记录：说明、金额、时间
 */
public class YuEAdapter extends MyBaseAdapter<YueBean> {

    public YuEAdapter(Context context, List<YueBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; all three text views are then overwritten,
        // so a reused row keeps nothing from its previous item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account_row, parent, false);
        }
        // The amount is set as the raw string, with no currency sign or number formatting added
        // here.
        YueBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(bean.getRemark());
        ((TextView) convertView.findViewById(R.id.row_value)).setText(bean.getMoney());
        ((TextView) convertView.findViewById(R.id.row_time)).setText(bean.getAddTime());
        return convertView;
    }
}
