/*
 * Vertical LinearLayout that shows an adapter by adding one child view per row, with no recycling
 * of rows.
 */
package cn.dordanor.manystores.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 放在 ScrollView 里的“列表”：适配器的每一行是一个子 View，数据变化时重排
 */
public class LinearLayoutForListView extends LinearLayout {

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(final BaseAdapter adapter) {
        fill(adapter);
        // Each notifyDataSetChanged rebuilds every row; notifyDataSetInvalidated is not handled
        // here.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill(adapter);
            }
        });
    }

    private void fill(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter builds a fresh row each time.
            addView(adapter.getView(i, null, this));
        }
    }
}
