/*
 * Fills a goods cell layout from a MarketBean, with the subtitle shown where the price text
 * normally goes.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.MarketBean;

/**
 * 首页今日推荐的格子（MarketBean）
 */
public class ItemMainTodayGridDetailAdapter<T> extends MyBaseAdapter<T> {

    public ItemMainTodayGridDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because of this cast, only MarketBean items may be added, whatever T is declared as.
        MarketBean b = (MarketBean) getItem(position);
        return cell(R.layout.item_goods_cell, convertView, parent, b.getImgUrl(), b.getTitle(), b.getSubTitle());
    }
}
