package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.AskListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品咨询：问、答、时间
 */
public class ItemGoodsaskAdapter extends BaseAdapter {

    private final Context context;
    private final List<AskListEntity> data = new ArrayList<>();

    public ItemGoodsaskAdapter(Context context) {
        this.context = context;
    }

    public void addendData(List<AskListEntity> list, boolean replace) {
        if (replace) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_goodsask, parent, false);
        AskListEntity e = data.get(position);
        ((TextView) view.findViewById(R.id.ask_question)).setText("问：" + e.getQuestion());
        ((TextView) view.findViewById(R.id.ask_answer)).setText("答：" + (e.getAnswer() == null || e.getAnswer().isEmpty() ? "暂无回复" : e.getAnswer()));
        ((TextView) view.findViewById(R.id.ask_time)).setText(e.getAskTime());
        return view;
    }
}
