package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dordanor.manystores.entity.YueBean;

import com.dordanor.dhsinglestore.R;

import java.util.List;

/**
 * 余额 / 抽佣记录：说明、金额、时间
 */
public class YuEAdapter extends BaseAdapter {

    private Context context;
    private List<YueBean> list;

    public YuEAdapter(Context context, List<YueBean> list) {
        this.context = context;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account_row, parent, false);
        }
        YueBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(bean.getRemark());
        ((TextView) convertView.findViewById(R.id.row_value)).setText(bean.getMoney());
        ((TextView) convertView.findViewById(R.id.row_time)).setText(bean.getAddTime());
        return convertView;
    }
}
