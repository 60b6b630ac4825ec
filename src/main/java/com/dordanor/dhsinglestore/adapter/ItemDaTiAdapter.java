package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dordanor.manystores.entity.AnswerRecordEntity;

import com.dordanor.dhsinglestore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题足迹：每行一条答题记录
 */
public class ItemDaTiAdapter<T extends AnswerRecordEntity> extends BaseAdapter {

    private final Context context;
    private final List<T> data = new ArrayList<>();

    public ItemDaTiAdapter(Context context) {
        this.context = context;
    }

    public void addendData(List<T> list, boolean isRefresh) {
        if (isRefresh) {
            data.clear();
        }
        data.addAll(list);
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    public List<T> getAdapterData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dati, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_dati_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_dati_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_dati_time)).setText(item.getTime());
        return convertView;
    }
}
