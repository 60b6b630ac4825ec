/*
 * Reuses the guess-you-like cell rendering unchanged; binding T to GoodsListEntity, a
 * GussYourLikeEntity subclass, keeps its cast valid.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;

import com.dordanor.dhsinglestore.entity.GoodsListEntity;

/**
 * 商品列表双列的一格：图、名称、价格（同猜你喜欢的格子）
 */
public class ItemSearchGoodsTwoAdapter extends ItemMainGussYourLikeDetailAdapter<GoodsListEntity> {

    public ItemSearchGoodsTwoAdapter(Context context) {
        super(context);
    }
}
