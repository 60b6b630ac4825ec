/*
 * Adds nothing of its own: every row comes from ItemMainGussYourLikeDetailAdapter.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;

/**
 * 专题的商品格子（FootStreetEntity），同猜你喜欢的格子
 */
public class ItemFoodstreetAdapter<T> extends ItemMainGussYourLikeDetailAdapter<T> {

    public ItemFoodstreetAdapter(Context context) {
        super(context);
    }
}
