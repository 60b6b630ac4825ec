/*
 * Shows sort options as text rows, coloring the row whose position matches selectedPosition orange
 * and every other row gray-black.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.PopFirstEntity;

/**
 * 排序弹窗的列表（PopFirstEntity）；选中的一项（-1 为没有）显示为橙色
 */
public class PopFirstAdapter<T> extends MyBaseAdapter<T> {

    /**
     * Defaults to 0, so the first option is highlighted until a caller sets another index.
     */
    private int selectedPosition = 0;

    public PopFirstAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; colors change when the rows are redrawn, for example after
        // updateAdapter.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the root view of item_pop_first to be a TextView.
        TextView tv = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.item_pop_first, parent, false));
        tv.setText(((PopFirstEntity) getItem(position)).getCategoryName());
        tv.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.orange : R.color.gary_black));
        return tv;
    }
}
