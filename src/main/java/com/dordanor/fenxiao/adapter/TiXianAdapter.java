/*
 * A RecordAdapter whose rows show the money after a yen sign as the title and the state in the
 * amount slot, e.g. money 50 shows ¥50.
 */
package com.dordanor.fenxiao.adapter;

import android.content.Context;

import com.dordanor.fenxiao.bean.AwardBean;

import java.util.List;

/** 提现记录: amount and state. */
public class TiXianAdapter extends RecordAdapter {
    public TiXianAdapter(Context c, List<AwardBean> list) {
        super(c, list);
    }

    @Override
    String[] texts(AwardBean b) {
        return new String[] {"\u00A5" + b.money, b.state};
    }
}
