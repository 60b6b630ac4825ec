/*
 * Binds each consultation's question, answer and time into an item_goodsask row, reusing the
 * recycled row when one is given.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.AskListEntity;

/**
 * 商品咨询：问、答、时间
 */
public class ItemGoodsaskAdapter extends MyBaseAdapter<AskListEntity> {

    public ItemGoodsaskAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_goodsask, parent, false);
        // A null or empty answer is shown as a fixed placeholder after the answer prefix, so an
        // unanswered question still shows an answer line.
        AskListEntity e = getAdapterData().get(position);
        ((TextView) view.findViewById(R.id.ask_question)).setText("问：" + e.getQuestion());
        ((TextView) view.findViewById(R.id.ask_answer)).setText("答：" + (e.getAnswer() == null || e.getAnswer().isEmpty() ? "暂无回复" : e.getAnswer()));
        ((TextView) view.findViewById(R.id.ask_time)).setText(e.getAskTime());
        return view;
    }
}
