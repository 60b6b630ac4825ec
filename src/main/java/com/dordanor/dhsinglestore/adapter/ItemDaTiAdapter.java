/*
 * List adapter that binds an answer record's title, content and time into an item_dati row,
 * reusing the recycled row when one is given.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.entity.AnswerRecordEntity;

import com.dordanor.dhsinglestore.R;

/**
 * 答题足迹：每行一条答题记录
 */
public class ItemDaTiAdapter<T extends AnswerRecordEntity> extends MyBaseAdapter<T> {

    public ItemDaTiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dati, parent, false);
        }
        // All three texts are set on every bind, so a recycled row keeps nothing from its previous
        // record.
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_dati_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_dati_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_dati_time)).setText(item.getTime());
        return convertView;
    }
}
