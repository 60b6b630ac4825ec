/*
 * Keeps the rows of a list or grid in one List that getCount, getItem and getItemId read, while
 * subclasses supply getView. Data changes go through addendData and appear only after
 * updateAdapter notifies the view. The cell helper gives subclasses one view-recycling path for
 * image, name and price.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.url.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：addendData 换掉（replace 为 true）或接上数据，updateAdapter 刷新
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 before any data is added.
     */
    private List<T> objects = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /** 直接用调用方的列表（同一个 List） */
    public MyBaseAdapter(Context context, List<T> list) {
        this(context);
        // The caller's list is kept by reference. Appending through addendData also changes it,
        // until a replace swaps in a copy.
        objects = list;
    }

    public List<T> getAdapterData() {
        return objects;
    }

    /**
     * A null list is ignored, and neither branch refreshes the view.
     */
    public void addendData(List<T> list, boolean replace) {
        if (list == null) {
            return;
        }
        if (replace) {
            objects = new ArrayList<>(list);
        } else {
            objects.addAll(list);
        }
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when rows are inserted or removed.
        return position;
    }

    /** 一格商品：图、名称、价格（item_goods_cell 或 item_goods_row） */
    protected View cell(int layout, View convertView, ViewGroup parent, String img, String name, String price) {
        if (convertView == null) {
            // Inflates only when no recycled view is offered; attachToRoot false leaves adding the
            // view to the parent list.
            convertView = inflater.inflate(layout, parent, false);
        }
        ImageLoader.getInstance().displayImage(Urls.url + img, (ImageView) convertView.findViewById(R.id.cell_img));
        ((TextView) convertView.findViewById(R.id.cell_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.cell_price)).setText(price);
        return convertView;
    }
}
