/*
 * A RecordAdapter whose rows show the bean's name as the title and an empty amount. RecordAdapter
 * adds the time.
 */
package com.dordanor.fenxiao.adapter;

import android.content.Context;

import com.dordanor.fenxiao.bean.AwardBean;

import java.util.List;

/** 晋级记录: the grade reached. */
public class JinJiAdapter extends RecordAdapter {
    public JinJiAdapter(Context c, List<AwardBean> list) {
        super(c, list);
    }

    @Override
    String[] texts(AwardBean b) {
        return new String[] {b.name, ""};
    }
}
