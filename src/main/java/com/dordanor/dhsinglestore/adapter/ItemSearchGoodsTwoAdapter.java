package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.GoodsListEntity;

/**
 * 商品列表双列的一格：图、名称、价格
 */
public class ItemSearchGoodsTwoAdapter extends MyBaseAdapter<GoodsListEntity> {

    public ItemSearchGoodsTwoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsListEntity g = (GoodsListEntity) getItem(position);
        return cell(R.layout.item_goods_cell, convertView, parent, g.getGoodsImg(), g.getGoodsName(), "¥" + g.getGoodsPrice());
    }
}
