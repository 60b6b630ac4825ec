/*
 * Shows a grid of count image slots, each a plain item_tupian view with no data bound. Items are
 * null and ids are the positions.
 */
package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordanor.dhsinglestore.R;

/**
 * 退换货凭证图片格子：count 个图片位（占位图）
 */
public class TupianAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fixed at construction; this adapter offers no way to change the number of slots.
     */
    private int count;

    public TupianAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // There is no backing data, so every position returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_tupian, parent, false);
    }
}
