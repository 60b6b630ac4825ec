package com.dordanor.fenxiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;
import com.dordanor.fenxiao.bean.AwardBean;

import java.util.List;

/** Rows of AwardBean records: a title, an amount and the time. Keeps the caller's list. */
public abstract class RecordAdapter extends MyBaseAdapter<AwardBean> {

    RecordAdapter(Context c, List<AwardBean> list) {
        super(c, list);
    }

    /** Title and amount of one row. */
    abstract String[] texts(AwardBean b);

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_fenxiao_record, parent, false);
        }
        AwardBean b = getItem(position);
        String[] t = texts(b);
        ((TextView) view.findViewById(R.id.tv_name)).setText(t[0]);
        ((TextView) view.findViewById(R.id.tv_money)).setText(t[1]);
        ((TextView) view.findViewById(R.id.tv_time)).setText(b.time);
        return view;
    }
}
