/*
 * Builds a single-column goods row. The shared cell helper sets image, name and price, and this
 * adapter then adds a shop-and-sales line into an extra info view.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.GoodsListEntity;

/**
 * 商品列表单列的一行：图、名称、价格、店铺与销量
 */
public class ItemSearchGoodsOneAdapter extends MyBaseAdapter<GoodsListEntity> {

    public ItemSearchGoodsOneAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsListEntity g = getItem(position);
        // item_goods_row must also hold cell_info, which is filled after this call; shop A with
        // saleCount 12 reads "A  已售12".
        View v = cell(R.layout.item_goods_row, convertView, parent, g.getGoodsImg(), g.getGoodsName(), "¥" + g.getGoodsPrice());
        ((TextView) v.findViewById(R.id.cell_info)).setText(g.getShopName() + "  已售" + g.getSaleCount());
        return v;
    }
}
