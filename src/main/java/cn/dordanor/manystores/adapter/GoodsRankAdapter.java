/*
 * Shows a spec picker where each row is one dimension (a RankInfoBean) and its options are tags in
 * a FlowLayout. Tapping a tag makes it the only chosen option in that dimension. The list is then
 * redrawn so the pink and gray borders follow, and the optional OnChooseListener is called so the
 * owner can react. The choice lives in the beans' choose fields, so the data itself carries the
 * state from one redraw to the next.
 */
package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.entity.GoodsRankEntity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * 规格弹窗：每行一个维度，点选其中一项（同维度单选），再通知 onChose
 */
public class GoodsRankAdapter<T> extends MyBaseAdapter<T> {

    public interface OnChooseListener {
        void onChose();
    }

    private OnChooseListener listener;

    public GoodsRankAdapter(Context context) {
        super(context);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Always inflates a fresh row instead of reusing convertView, so the tags added below
        // never pile up on a recycled FlowLayout.
        View view = inflater.inflate(R.layout.item_goods_rank, parent, false);
        // The cast assumes the list holds RankInfoBean items whatever T is; any other item type
        // throws ClassCastException.
        final GoodsRankEntity.RankInfoBean rank = (GoodsRankEntity.RankInfoBean) getItem(position);
        ((TextView) view.findViewById(R.id.rankName)).setText(rank.getRankName());
        FlowLayout tags = (FlowLayout) view.findViewById(R.id.rankTags);
        for (final GoodsRankEntity.RankInfoBean.SubRankBean sub : rank.getSubRank()) {
            TextView tag = (TextView) inflater.inflate(R.layout.item_rank_tag, tags, false);
            tag.setText(sub.getRankName());
            tag.setBackgroundResource(sub.isChoose() ? R.drawable.my_borderpink : R.drawable.my_bordergray);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (GoodsRankEntity.RankInfoBean.SubRankBean other : rank.getSubRank()) {
                        // Sets only the tapped option and clears its siblings; for example,
                        // tapping the second of three sizes leaves choose as false, true, false.
                        other.choose = other == sub;
                    }
                    // Rebuilds every row so each tag's border matches the new flags before the
                    // owner is told.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onChose();
                    }
                }
            });
            tags.addView(tag);
        }
        return view;
    }
}
