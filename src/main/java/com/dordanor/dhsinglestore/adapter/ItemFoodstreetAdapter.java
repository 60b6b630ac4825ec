package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.FootStreetEntity;

/**
 * 专题的商品格子（FootStreetEntity）
 */
public class ItemFoodstreetAdapter<T> extends MyBaseAdapter<T> {

    public ItemFoodstreetAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FootStreetEntity g = (FootStreetEntity) getItem(position);
        return cell(R.layout.item_goods_cell, convertView, parent, g.getGoodsImg(), g.getGoodsName(), "¥" + g.getGoodsPrice());
    }
}
