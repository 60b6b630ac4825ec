/*
 * A RecordAdapter whose rows show the name as the title and the money with a leading plus, e.g.
 * 12.5 shows +12.5.
 */
package com.dordanor.fenxiao.adapter;

import android.content.Context;

import com.dordanor.fenxiao.bean.AwardBean;

import java.util.List;

/** 推广记录: the member promoted and the reward. */
public class TuigGungAdapter extends RecordAdapter {
    public TuigGungAdapter(Context c, List<AwardBean> list) {
        super(c, list);
    }

    @Override
    String[] texts(AwardBean b) {
        return new String[] {b.name, "+" + b.money};
    }
}
