/*
 * Shows first-level categories as single TextViews, highlighting the row at selectPos with the
 * sele background and orange text and giving the others sele1 and gray. setSelectPos only stores
 * the index; the list has to be redrawn before the highlight moves.
 */
package cn.dordanor.manystores.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Typeutil;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 一级分类列表：每行一个 TextView，选中的一行高亮
 */
public class YijifenleiAdapter extends MyBaseAdapter<Typeutil> {

    private final Activity activity;
    /**
     * Starts at 0, so the first category is highlighted before any choice is made.
     */
    private int selectPos = 0;

    public YijifenleiAdapter(Activity activity, List<Typeutil> list) {
        super(activity, list);
        this.activity = activity;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The whole row is cast, so the item_yijifenlei layout's root must itself be a TextView.
        TextView tv = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_yijifenlei, parent, false));
        tv.setText(getItem(position).getTypeName());
        tv.setBackgroundResource(position == selectPos ? R.drawable.sele : R.drawable.sele1);
        tv.setTextColor(Color.parseColor(position == selectPos ? "#FE581A" : "#4C4C4C"));
        return tv;
    }
}
