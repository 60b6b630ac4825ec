package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.HistoryEntity;
import com.dordanor.dhsinglestore.url.Urls;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览足迹：每组一个日期标题，下面是那天看过的商品
 */
public class ItemHistoryAdapter<T extends HistoryEntity> extends BaseAdapter {

    private final Context context;
    private final List<T> data = new ArrayList<>();

    public ItemHistoryAdapter(Context context) {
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
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_history, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_section)).setText(item.getSectionName());
        LinearLayout goodsLay = (LinearLayout) convertView.findViewById(R.id.goods_lay);
        goodsLay.removeAllViews();
        for (HistoryEntity.Goods goods : item.getGoodsList()) {
            View row = inflater.inflate(R.layout.item_history_goods, goodsLay, false);
            ((TextView) row.findViewById(R.id.tv_goods_name)).setText(goods.getGoodsName());
            ((TextView) row.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
            ToolApplication.bitmapUtils.display((ImageView) row.findViewById(R.id.iv_goods), Urls.url + goods.getGoodsImage());
            goodsLay.addView(row);
        }
        return convertView;
    }
}
