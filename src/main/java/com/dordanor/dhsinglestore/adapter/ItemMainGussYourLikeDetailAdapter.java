/*
 * Draws one home-page goods cell per item by passing its image, name and "¥"-prefixed price to the
 * shared cell helper in MyBaseAdapter.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.GussYourLikeEntity;

/**
 * 首页猜你喜欢的商品格子（GussYourLikeEntity 及其子类）
 */
public class ItemMainGussYourLikeDetailAdapter<T> extends MyBaseAdapter<T> {

    public ItemMainGussYourLikeDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items must be GussYourLikeEntity or a subclass; any other T fails this cast.
        GussYourLikeEntity g = (GussYourLikeEntity) getItem(position);
        return cell(R.layout.item_goods_cell, convertView, parent, g.getGoodsImg(), g.getGoodsName(), "¥" + g.getGoodsPrice());
    }
}
