/*
 * Binds one group per row: its section title, then one inflated item_history_goods row per goods
 * item, showing its name, price prefixed with ¥ and image.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.HistoryEntity;
import com.dordanor.dhsinglestore.url.Urls;

/**
 * 浏览足迹：每组一个日期标题，下面是那天看过的商品
 */
public class ItemHistoryAdapter<T extends HistoryEntity> extends MyBaseAdapter<T> {

    public ItemHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_history, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_section)).setText(item.getSectionName());
        LinearLayout goodsLay = (LinearLayout) convertView.findViewById(R.id.goods_lay);
        // A recycled row still holds the previous group's goods rows, so they are cleared first;
        // the goods list must not be null.
        goodsLay.removeAllViews();
        for (HistoryEntity.Goods goods : item.getGoodsList()) {
            // Inflated against goodsLay without attaching, so the row gets LinearLayout parameters
            // from its layout, then added explicitly below.
            View row = inflater.inflate(R.layout.item_history_goods, goodsLay, false);
            ((TextView) row.findViewById(R.id.tv_goods_name)).setText(goods.getGoodsName());
            ((TextView) row.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
            // The image path is appended to Urls.url and loaded through the shared
            // ToolApplication.bitmapUtils.
            ToolApplication.bitmapUtils.display((ImageView) row.findViewById(R.id.iv_goods), Urls.url + goods.getGoodsImage());
            goodsLay.addView(row);
        }
        return convertView;
    }
}
